/*
 * Page script calls start with a url, and this bridge opens that url as a new DetailFragment page
 * through UiHelper.openFragmentPage.
 */
package com.renrelix.android.wttwx.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.renrelix.android.wttwx.fragment.DetailFragment;
import com.renrelix.android.wttwx.network.UiHelper;

/**
 * JS调用的实现：在内部页面中打开页面所给的地址
 */
public class FollowEventCallback implements IJavaScriptEventCallback {
	final Context context;

	public FollowEventCallback(Context context) {
		super();
		this.context = context;
	}

	@Override
	@JavascriptInterface
	public void start(String url) {
		UiHelper.openFragmentPage(url, DetailFragment.class.getName());
	}
}
