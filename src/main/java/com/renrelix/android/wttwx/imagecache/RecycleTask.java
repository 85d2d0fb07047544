/*
 * Background worker that recycles the bitmaps ImageLoader evicts from memory, pausing 100
 * milliseconds before each poll and stopping when the queue is empty. It then clears the loader's
 * recycleTask reference on the main thread, so a later eviction starts a new task.
 */
package com.renrelix.android.wttwx.imagecache;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.renrelix.android.fw2.utils.BitmapUtils;

class RecycleTask extends AsyncTask<Void, Void, Void> {

	ImageLoader loader;

	protected Void recycleBitmaps(Void... arg) {
		Bitmap bitmap;

		for (;;) {
			SystemClock.sleep(100);
			bitmap = loader.recycleQueue.poll();
			if (bitmap == null) {
				break;
			}
			BitmapUtils.recycle(bitmap);
		}

		return null;
	}

	// -------------------------------------------
	protected void onRecycleDone(Void result) {
		super.onPostExecute(result);
		loader.onRecycleFinished();
	}

	@Override
	protected Void doInBackground(Void... arg) {
		return recycleBitmaps(arg);
	}

	@Override
	protected void onPostExecute(Void result) {
		onRecycleDone(result);
	}
}
