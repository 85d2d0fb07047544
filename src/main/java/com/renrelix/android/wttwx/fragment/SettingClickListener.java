/*
 * Dispatches clicks on the settings buttons by view id. Help is handed back to the fragment, and
 * more opens the feedback page as a FeedBackFragment. Share sends the app name and a link through
 * a chooser, and settings opens the system app-details screen for this package. Any other id does
 * nothing.
 */
package com.renrelix.android.wttwx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.view.View;

import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.network.UiHelper;

/**
 * 设置界面按钮点击
 */
class SettingClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	SettingClickListener(SettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Activity activity = fragment.getSherlockActivity();
		switch (view.getId()) {
		case R.id.btn_help:
			fragment.showHelp();
			break;
		case R.id.btn_more:
			UiHelper.openFragmentPage("http://app.example/FeedBack.aspx", FeedBackFragment.class.getName());
			break;
		case R.id.btn_share:
			// Html.fromHtml turns the resource string into plain text, so markup is dropped and
			// entities are decoded before the link is shared.
			String address = Html.fromHtml(activity.getString(R.string.url_setting_versionweb)).toString();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + address);
			// The chooser, titled with the app name, asks the user for a target every time instead
			// of using a default.
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
			break;
		case R.id.btn_settings:
			// The package: uri names this app, so the details screen opens on it.
			activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:" + activity.getPackageName())));
			break;
		default:
			break;
		}
	}
}
