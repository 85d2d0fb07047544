/*
 * Shows the feedback page in the web view, loading the address from the fragment arguments in the
 * same way as the detail screen but with an extra request header built from device information.
 * The home button finishes the activity, and the first options menu item is hidden each time the
 * menu is prepared.
 */
package com.renrelix.android.wttwx.fragment;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.app.MainApplication;
import com.renrelix.android.wttwx.network.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈意见
 *
 */
public class FeedBackFragment extends BaseFragment {

	@Override
	protected boolean isFlingEnabled() {
		return true;
	}

	@Override
	public String getTitle() {
		return MainApplication.getInstance().getString(R.string.title_feed_back);
	}

	@Override
	public int getIconResId() {
		return 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getSherlockActivity().getSupportActionBar().setTitle(getTitle());

		Bundle arguments = getArguments();
		if (CommonUtils.isNotNull(arguments)) {
			// Same key as the detail screen; a missing value loads an empty string.
			String url = arguments.getString("KEY_LOAD_URL");
			if (CommonUtils.isNull(url)) {
				url = "";
			}

			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("User-Agent1", DeviceInfo.buildParams(0));
			getWebView().loadUrl(url, extraHeaders);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getSherlockActivity().finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Hides whatever item sits at index 0, so the menu must already hold at least one item
		// when this runs.
		MenuItem searchItem = menu.getItem(0);
		searchItem.setVisible(false);
	}

}
