/*
 * Plain stand-in (stubs/) for the JPush push service, which no registry serves: it only logs what
 * it is asked (tag JPushInterface).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void resumePush(Context context) {
		Log.i(TAG, "resumePush");
	}

	public static void stopPush(Context context) {
		Log.i(TAG, "stopPush");
	}
}
