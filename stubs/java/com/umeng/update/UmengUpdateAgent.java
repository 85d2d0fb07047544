/*
 * Plain stand-in (stubs/) for the Umeng update service: it only logs what it is asked.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		Log.i(TAG, "setUpdateOnlyWifi " + updateOnlyWifi);
	}

	/**
	 * Only logs; Umeng's update checks for a newer release.
	 */
	public static void update(Context context) {
		Log.i(TAG, "update");
	}
}
