/*
 * Notified with the address and image once a callback-based request finishes downloading.
 */
package com.renrelix.android.wttwx.imagecache;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	public void onImageLoaded(String url, Drawable drawable);
}
