/*
 * Background worker for ImageLoader. Each task keeps taking queued requests until the queue is
 * empty, downloads each image and hands it either to the requesting view or to a callback. When it
 * ends, it tells the loader it has finished so that another task may start.
 */
package com.renrelix.android.wttwx.imagecache;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.fw2.utils.NetworkUtils;

class DownloadTask extends AsyncTask<Void, Void, Void> {

	final ImageLoader loader;

	DownloadTask(ImageLoader loader) {
		super();

		this.loader = loader;
	}

	protected Void download(Void... arg) {
		for (;;) {
			try {
				ImageRequest request = loader.nextRequest();
				if (CommonUtils.isNull(request)) {
					break;
				}

				String url = request.getUrl();
				Drawable drawable = NetworkUtils.loadDrawable(url);

				if (CommonUtils.isNotNull(request.view)) {
					loader.showDrawable(request.view, url, drawable);
				} else if (CommonUtils.isNotNull(request.callback)) {
					loader.cacheDrawable(url, drawable, true);
					request.callback.onImageLoaded(url, drawable);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// -------------------------------------------
	protected void onTaskFinished(Void result) {
		loader.releaseDownloadTask();
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... arg) {
		return download(arg);
	}

	@Override
	protected void onPostExecute(Void result) {
		onTaskFinished(result);
	}
}
