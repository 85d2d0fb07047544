/*
 * A WebViewClient for a page's WebView. While a page loads it shows the loading view, and when the
 * page finishes it hides that view and ends any pull-to-refresh. When the WebView has history, it
 * also puts the page title and the up arrow on the action bar.
 */
package com.renrelix.android.wttwx.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 页面内的链接在WebView中打开；加载时显示加载视图，加载完成后结束下拉刷新
 */
public class WebClient extends WebViewClient {
	final SherlockFragmentActivity activity;
	final View layout;
	final PullToRefreshWebView pullToRefreshWebView;

	public WebClient(SherlockFragmentActivity activity, View layout, PullToRefreshWebView pullToRefreshWebView) {
		super();
		this.activity = activity;
		this.layout = layout;
		this.pullToRefreshWebView = pullToRefreshWebView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The loading view shows on every page start, including starts caused by following links
		// inside the page.
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		layout.setVisibility(View.GONE);
		// This runs on every finish, so a refresh started by pulling down always stops, even if
		// some other load finished.
		pullToRefreshWebView.onRefreshComplete();
		// WebView可后退时显示页面标题和后退按钮
		if (view.canGoBack()) {
			activity.getSupportActionBar().setTitle(view.getTitle());
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
}
