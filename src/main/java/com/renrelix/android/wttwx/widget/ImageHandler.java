/*
 * Runs on the main looper and puts the Drawable from a what=1 message into its AsyncImageView; it
 * ignores other messages.
 */
package com.renrelix.android.wttwx.widget;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageHandler extends Handler {
	final AsyncImageView view;

	ImageHandler(AsyncImageView view) {
		// Binding to the main looper lets loaders on other threads post here while the image is
		// set on the UI thread.
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (1 == msg.what) {
			view.setImageDrawable((Drawable) msg.obj);
		}
	}
}
