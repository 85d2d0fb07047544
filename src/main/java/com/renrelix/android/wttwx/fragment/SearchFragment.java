/*
 * A DetailFragment that shows the search title and, once its activity exists, loads the fixed
 * search page into the WebView the parent set up.
 */
package com.renrelix.android.wttwx.fragment;

import android.os.Bundle;

import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.app.MainApplication;

/**
 * 搜索
 *
 */
public class SearchFragment extends DetailFragment {

	@Override
	public String getTitle() {
		return MainApplication.getInstance().getString(R.string.title_search);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The parent call runs first so that getWebView returns a ready view.
		super.onActivityCreated(savedInstanceState);
		getWebView().loadUrl("http://app.example/Search.aspx");
	}

}
