/*
 * An ImageView whose picture comes from ImageLoader. setImageUrl hands the url and this view to
 * the loader. The finished Drawable arrives through the handler returned by getHandler.
 */
package com.renrelix.android.wttwx.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renrelix.android.wttwx.imagecache.ImageLoader;

/**
 * 由ImageLoader异步加载图片的ImageView
 */
public class AsyncImageView extends ImageView {
	/**
	 * Changes only through setUrl; setImageUrl does not store it.
	 */
	private String url;
	/**
	 * Created with the view and bound to the main looper, so a result is applied on the UI thread.
	 */
	private final Handler handler = new ImageHandler(this);

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		ImageLoader.loadImage(url, this);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 下载的图片同时保存到文件缓存
	 */
	public boolean isCacheOnSdCard() {
		return true;
	}

	/**
	 * Always true.
	 */
	public boolean isLoadEnabled() {
		return true;
	}

	/**
	 * 接收ImageLoader的what=1消息并显示其Drawable
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}
}
