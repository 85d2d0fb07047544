/*
 * Handles a tap in the recommended-app row. It reads the AdInfo at the tapped position, has the
 * settings fragment report the click, then asks it to open the app by package path, with the
 * AdInfo url as the fallback.
 */
package com.renrelix.android.wttwx.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renrelix.android.wttwx.model.AdInfo;

/**
 * 推荐应用点击：统计后打开应用(未安装时打开其网址)
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment fragment;

	AppItemClickListener(SettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AdInfo info = (AdInfo) parent.getItemAtPosition(position);
		// Reporting comes first, so the click is recorded whether or not anything can open the
		// app.
		fragment.reportAppClick(info);
		fragment.openApp(info.getPackagePath(), info.getUrl());
	}
}
