/*
 * A queued image load tied either to a view or to a callback; when there is a view, the address is
 * read from the view's current address, so it follows any later change.
 */
package com.renrelix.android.wttwx.imagecache;

import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.widget.AsyncImageView;

class ImageRequest {
	final ImageLoader loader;
	AsyncImageView view;
	String url;
	ImageCallback callback;

	public ImageRequest(ImageLoader loader, AsyncImageView view) {
		this.loader = loader;
		this.view = view;
	}

	public String getUrl() {
		if (CommonUtils.isNotNull(view)) {
			return view.getUrl();
		} else {
			return url;
		}
	}
}
