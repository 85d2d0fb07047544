/*
 * Shows a detail page in the shared web view: once the activity exists, it sets the action bar
 * title and loads the address passed in the fragment arguments, and the home button closes the
 * whole activity.
 */
package com.renrelix.android.wttwx.fragment;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.app.MainApplication;

/**
 * 详情
 *
 */
public class DetailFragment extends BaseFragment {

	@Override
	protected boolean isFlingEnabled() {
		return true;
	}

	@Override
	public String getTitle() {
		return MainApplication.getInstance().getString(R.string.title_detail);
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
			String url = arguments.getString("KEY_LOAD_URL");
			// A missing address becomes an empty string, so loadUrl is still called; with no
			// arguments Bundle at all, nothing is loaded.
			if (CommonUtils.isNull(url)) {
				url = "";
			}

			getWebView().loadUrl(url);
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

}
