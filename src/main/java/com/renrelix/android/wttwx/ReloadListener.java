package com.renrelix.android.wttwx;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

public class ReloadListener implements k<WebView> {
	final BaseFragment fragment;
	
	public ReloadListener(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void a(PullToRefreshBase<WebView> refreshView) {
		refreshView.getRefreshableView().reload();
	};
}
