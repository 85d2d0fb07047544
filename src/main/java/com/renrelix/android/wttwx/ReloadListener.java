/*
 * Pull-to-refresh callback: each pull reloads the current page of the web view inside the wrapper
 * that fired it, as wired by BaseFragment.setupPullToRefresh.
 */
package com.renrelix.android.wttwx;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ReloadListener implements PullToRefreshBase.OnRefreshListener<WebView> {
	final BaseFragment fragment;
	
	public ReloadListener(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		refreshView.getRefreshableView().reload();
	}
}
