/*
 * Completion callback for the device-info request from MainFragmentActivity.sendDeviceInfo: a
 * successful HTTP response sets SENDED_DEVICE_INFO in the preferences it was given, and
 * sendDeviceInfo checks that flag so the report is sent only until one succeeds.
 */
package com.renrelix.android.wttwx.activity;

import android.content.SharedPreferences;

import com.renrelix.android.fw2.utils.NetworkUtils;
import com.renrelix.android.wttwx.task.ResponseCallback;

import org.apache.http.HttpResponse;

class DeviceInfoCallback implements ResponseCallback<Object> {
	final MainFragmentActivity activity;
	final SharedPreferences preferences;
	
	DeviceInfoCallback(MainFragmentActivity activity, SharedPreferences preferences) {
		super();
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public boolean onResult(int statusCode, Object result,
			Object... args) {
		boolean flag = true;
		
		// The result must be an HttpResponse; statusCode and args are ignored. On failure it
		// returns false and leaves the flag unset, so the next launch tries again.
		if (NetworkUtils.isSuccess((HttpResponse) result)) {
			preferences.edit().putBoolean("SENDED_DEVICE_INFO", true).commit();
		} else {
			flag = false;
		}
		
		return flag;
	}
}
