/*
 * Daily category screen: a web page tab with its own title and bottom icon that loads a fixed page
 * address into the web view once the activity is created.
 */
package com.renrelix.android.wttwx.fragment;

import android.os.Bundle;

import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.app.MainApplication;

/**
 * 每日分类
 *
 */
public class SortFragment extends BaseFragment {

	@Override
	public String getTitle() {
		return MainApplication.getInstance().getString(R.string.title_sort);
	}

	@Override
	public int getIconResId() {
		return R.drawable.icon_home_bottom01;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getWebView().loadUrl("http://app.example/TodayList.aspx");
	}

}
