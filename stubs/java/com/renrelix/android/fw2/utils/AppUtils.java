/*
 * Stand-in (stubs/) for the maker's fw2 library: facts about the app and the device, and toasts.
 * Only the members the app calls.
 */
package com.renrelix.android.fw2.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.renrelix.android.fw2.utils.app.RenrelixApplication;

import java.io.File;
import java.util.UUID;

public class AppUtils {

	public static Context getContext() {
		return RenrelixApplication.getInstance();
	}

	public static boolean isFirstStart() {
		return !PreferenceUtils.getInstance().getBoolean("FIRST_START_DONE");
	}

	public static void setFirstStart(boolean firstStart) {
		PreferenceUtils.getInstance().putBoolean("FIRST_START_DONE", !firstStart);
	}

	public static String getDeviceId() {
		return ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	public static String getMacAddress() {
		WifiInfo info = ((WifiManager) getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return info == null ? "" : info.getMacAddress();
	}

	/**
	 * This install's id, made on first use and kept in the app's store.
	 */
	public static String getSid() {
		String sid = PreferenceUtils.getInstance().getString("SID");
		if (sid == null) {
			sid = UUID.randomUUID().toString();
			PreferenceUtils.getInstance().putString("SID", sid);
		}
		return sid;
	}

	public static boolean isRooted() {
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	public static int getScreenWidth() {
		return getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return getContext().getResources().getDisplayMetrics().heightPixels;
	}

	public static String getExtraParams() {
		return "&sid=" + getSid();
	}

	/**
	 * The image cache folder, ending in a separator.
	 */
	public static String getCachePath() {
		File base = getContext().getExternalCacheDir();
		File folder = new File(base == null ? getContext().getCacheDir() : base, "images");
		return folder.getPath() + File.separator;
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public static void showToast(int resId) {
		Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}
}
