/*
 * Loads images for AsyncImageView through a shared instance. display checks a memory cache, then a
 * PNG file cache, and otherwise queues a request for up to five DownloadTask workers. Downloaded
 * images pass through applyDrawable, which shows them only if the view still wants that address,
 * and caches them. The memory cache keeps the 30 most recent addresses in recentUrls, and evicted
 * bitmaps are queued for a RecycleTask. requestQueue and recentUrls are locked on themselves,
 * while runningTaskCount and recycleTask take no lock.
 */
package com.renrelix.android.wttwx.imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;

import com.renrelix.android.fw2.utils.AppUtils;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.fw2.utils.FileUtils;
import com.renrelix.android.fw2.utils.codec.NameCodec;
import com.renrelix.android.wttwx.widget.AsyncImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImageLoader {
	private static final String TAG = ImageLoader.class.getSimpleName();

	private static ImageLoader instance;

	private static final int MAX_DOWNLOAD_TASKS = 5;
	private int loadMode = 0;
	private int runningTaskCount = 0;

	Queue<Bitmap> recycleQueue = new ConcurrentLinkedQueue<Bitmap>(); // for recycle
																// bitmaps
	private RecycleTask recycleTask = null;
	private LinkedList<ImageRequest> requestQueue = new LinkedList<ImageRequest>();
	private Map<String, Drawable> memoryCache = Collections.synchronizedMap(new HashMap<String, Drawable>());
	/**
	 * Addresses in memoryCache, ordered from least to most recently used; the head is evicted
	 * first.
	 */
	private LinkedList<String> recentUrls = new LinkedList<String>();

	// 开启一个异步下载任务
	private void startNextDownload() {
		// Starts at most one task per call; a task that is already running also takes requests
		// queued later while it is still looping.
		if (!requestQueue.isEmpty() && runningTaskCount < MAX_DOWNLOAD_TASKS) {
			DownloadTask task = new DownloadTask(this);
			task.execute();
			Log.d(TAG, "startImageDownloadTask:" + runningTaskCount);
			runningTaskCount++;
		}
	}

	// 显示图片并缓存
	// 图片按其下载地址缓存；视图已换了地址时不再显示
	private void applyDrawable(AsyncImageView image, String url, Drawable drawable, boolean cacheOnDisk) {
		// Caching happens whether or not the view still matches, so the image can serve the next
		// request for that address.
		if (url.equals(image.getUrl())) {
			postDrawable(image, drawable);
		}
		cacheDrawable(url, drawable, cacheOnDisk);
	}

	// 保存到文件缓存
	private void saveToSdCard(String url, Drawable drawable) {
		if (FileUtils.isSdCardAvailable()) {
			// The file name is the encoded address plus .png, the same name that getCacheFile
			// builds for lookups.
			String fileName = NameCodec.encode(url).concat(".png");
			FileUtils.saveBitmap(((BitmapDrawable) drawable).getBitmap(), getCachePath(),
					fileName, getCachePath());
		} else {
			Log.d(TAG, "SD Card is not exists");
		}
	}

	// 图缓存
	void cacheDrawable(String url, Drawable drawable, boolean cacheOnDisk) {
		if (CommonUtils.isNotNull(drawable) && CommonUtils.isNotEmpty(url)) {
			memoryCache.put(url, drawable);
			updateRecent(url);

			// Example: caching a 31st distinct address brings the list to 31 entries, so the head
			// address is removed from memoryCache and its bitmap recycled, leaving 30.
			if (recentUrls.size() > 30) {
				String oldestUrl;
				synchronized (recentUrls) {
					oldestUrl = recentUrls.poll();
				}

				synchronized (memoryCache) {
					if (CommonUtils.isNotEmpty(oldestUrl)
							&& memoryCache.containsKey(oldestUrl)) {
						recycle(memoryCache.remove(oldestUrl));
					}
				}
			}

			if (cacheOnDisk) {
				saveToSdCard(url, drawable);
			}
		}
	}

	// 移出内存缓存的图片交给回收任务
	private void recycle(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			recycleQueue.add(((BitmapDrawable) drawable).getBitmap());
			// Only one recycle task runs at a time; onRecycleFinished clears the field so that the
			// next eviction starts a new one.
			if (recycleTask == null) {
				recycleTask = new RecycleTask();
				recycleTask.loader = this;
				recycleTask.execute();
			}
		}
	}

	// 显示Drawable
	private boolean postDrawable(AsyncImageView image, Drawable drawable) {
		boolean result = false;

		if (CommonUtils.isNotNull(image) && CommonUtils.isNotNull(drawable)) {
			// Message code 1 with the drawable goes to the view's handler, so the view is updated
			// on that handler's thread rather than on the download thread.
			Message msg = image.getHandler().obtainMessage(1, drawable);
			image.getHandler().sendMessage(msg);
			result = true;
		}

		return result;
	}

	// --------------------------------------------------

	final void releaseDownloadTask() {
		runningTaskCount--;

		if (runningTaskCount < 0) {
			runningTaskCount = 0;
		}

		Log.d(TAG, "releaseImageDownloadTask:" + runningTaskCount);
	}

	void showDrawable(AsyncImageView image, String url, Drawable drawable) {
		boolean cacheOnSdCard = image.isCacheOnSdCard();
		applyDrawable(image, url, drawable, cacheOnSdCard);
	}

	private void updateRecent(String url) {
		synchronized (recentUrls) {
			if (recentUrls.contains(url)) {
				int index = recentUrls.indexOf(url);
				// Example: with [a, b, c], using a gives [b, c, a]; using c changes nothing, since
				// it is already last.
				if (index >= 0 && index < recentUrls.size() - 1) {
					recentUrls.remove(index);
					recentUrls.add(url);
				}
			} else {
				recentUrls.add(url);
			}
		}
	}

	public static boolean loadImage(String url, AsyncImageView image) {
		if (CommonUtils.isNotEmpty(url) && CommonUtils.isNotNull(image)) {
			return getInstance().display(url, image);
		}

		return false;
	}

	// 获取下一个请求并移除
	final ImageRequest nextRequest() {
		ImageRequest result = null;

		synchronized (requestQueue) {
			if (loadMode == 1) { // 后进先出加载模式
				if (!requestQueue.isEmpty()) {
					result = requestQueue.removeLast();
				}
			} else {
				// 默认先进先出加载模式
				result = requestQueue.poll();
			}
		}

		return result;
	}

	private boolean isOnSdCard(String url) {
		String file = getCacheFile(url);

		if (CommonUtils.isNotEmpty(file)) {
			return FileUtils.isFileExists(file);
		}

		return false;
	}

	private Drawable loadFromSdCard(String url) {
		Drawable result = null;

		String imageFile = getCacheFile(url);

		if (CommonUtils.isNotEmpty(imageFile)) {
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile);

			if (CommonUtils.isNotNull(bitmap)) {
				result = new BitmapDrawable(Resources.getSystem(), bitmap);
			}
		}

		return result;
	}

	private static String getCachePath() {
		return AppUtils.getCachePath();
	}

	private static ImageLoader getInstance() {
		if (CommonUtils.isNull(instance)) {
			instance = new ImageLoader();
		}

		return instance;
	}

	/**
	 * Returns null when no cache path is available, which makes both the file check and the file
	 * load report nothing.
	 */
	private static String getCacheFile(String url) {
		String result = null;

		String cachePath = getCachePath();

		if (CommonUtils.isEmpty(cachePath)) {
			return result;
		}

		result = cachePath.concat(NameCodec.encode(url)).concat(".png");

		return result;
	}

	final void onRecycleFinished() {
		if (recycleTask != null) {
			recycleTask = null;
		}
	}

	// --------------------------------------------------
	// 获取一个Drawable对象
	public Drawable getDrawable(String url) {
		Drawable result = null;
		if (CommonUtils.isNotEmpty(url)) {
			// 1.尝试内存查找
			if (memoryCache.containsKey(url)) {
				result = memoryCache.get(url);
			}
			// 2.尝试文件查找
			else if (isOnSdCard(url)) {
				result = loadFromSdCard(url);
			}
		}
		return result;
	}

	// 显示指定地址的图片
	public boolean display(String url, AsyncImageView image) {
		boolean result = false;

		if (CommonUtils.isNotEmpty(url) && CommonUtils.isNotNull(image)) {
			// The address is stored on the view first, so applyDrawable can later tell whether a
			// finished download still belongs to it.
			image.setUrl(url);
			if (image.isLoadEnabled()) {
				Drawable drawable = getDrawable(url);

				if (CommonUtils.isNotNull(drawable)) {
					if (memoryCache.containsKey(url)) {
						result = postDrawable(image, drawable);
					} else {
						// A file-cache hit is shown and added to the memory cache without
						// rewriting the file.
						applyDrawable(image, url, drawable, false);
						result = true;
					}
				} else {
					synchronized (requestQueue) {
						result = requestQueue.add(new ImageRequest(this, image));
					}

					if (result) {
						startNextDownload();
					}
				}
			}
		}
		return result;
	}

}
