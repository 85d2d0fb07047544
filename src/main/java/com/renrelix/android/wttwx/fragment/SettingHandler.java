/*
 * Applies the settings screen's app-list updates on its thread: message 11 resets the list and
 * message 10 shows the ArrayList carried in obj; other codes are ignored.
 */
package com.renrelix.android.wttwx.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrelix.android.wttwx.model.AdInfo;

import java.util.ArrayList;

class SettingHandler extends Handler {

	final SettingFragment fragment;
	
	SettingHandler(SettingFragment fragment) {
		super();
		
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (11 == msg.what) {
			fragment.resetAppList();
		} else if (10 == msg.what) {
			@SuppressWarnings("unchecked")
			ArrayList<AdInfo> result = (ArrayList<AdInfo>) msg.obj;
			fragment.showAppList(result);
		}

	}
}
