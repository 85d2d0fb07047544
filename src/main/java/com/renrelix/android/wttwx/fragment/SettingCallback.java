/*
 * Receives the result of the settings screen's recommended-app request and forwards it to the
 * fragment's handler: message 10 with the parsed list on success, and message 11 on failure.
 */
package com.renrelix.android.wttwx.fragment;

import com.renrelix.android.wttwx.model.AdInfo;
import com.renrelix.android.wttwx.network.MessageSender;
import com.renrelix.android.wttwx.network.RequestListener;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 设置界面数据请求
 *
 */
class SettingCallback implements RequestListener {

	final SettingFragment fragment;
	
	SettingCallback(SettingFragment fragment) {
		super();
		
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		MessageSender.postMessage(fragment.handler, 11);
	}

	@Override
	public void onSuccess(String result) throws JSONException {
		// If parsing throws, the exception leaves onSuccess and no message is posted.
		ArrayList<AdInfo> resultList = fragment.parseAppList(result);
		MessageSender.postMessage(fragment.handler, 10, resultList);
	}

}
