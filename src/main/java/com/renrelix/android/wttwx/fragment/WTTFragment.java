/*
 * Tab screen that loads a fixed list page into the shared web view once the activity is created,
 * with the top title and its own bottom icon.
 */
package com.renrelix.android.wttwx.fragment;

import android.os.Bundle;

import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.app.MainApplication;

public class WTTFragment extends BaseFragment {

	@Override
	public String getTitle() {
		return MainApplication.getInstance().getString(R.string.title_top);
	}

	@Override
	public int getIconResId() {
		return R.drawable.icon_home_bottom03;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getWebView().loadUrl("http://app.example/WttList.aspx");
	}

}
