/*
 * Plain stand-in (stubs/) for the Umeng analytics service (the served 6.x lacks onError): it only
 * logs what it is asked (tag MobclickAgent).
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onError(Context context) {
		Log.i(TAG, "onError " + context.getClass().getSimpleName());
	}

	/**
	 * Only logs; Umeng's own onResume starts a session record that it later reports.
	 */
	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		Log.i(TAG, "onEvent " + eventId + " " + values);
	}
}
