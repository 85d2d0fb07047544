/*
 * Stand-in (stubs/) for the maker's fw2 library: the app's one SharedPreferences store (named
 * after the package, as MainFragmentActivity names it).
 */
package com.renrelix.android.fw2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrelix.android.fw2.utils.app.RenrelixApplication;

public class PreferenceUtils {
	private static PreferenceUtils instance;

	public static PreferenceUtils getInstance() {
		if (instance == null) {
			instance = new PreferenceUtils();
		}
		return instance;
	}

	private SharedPreferences store() {
		Context context = RenrelixApplication.getInstance();
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key) {
		return store().getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		store().edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return store().getString(key, null);
	}

	public void putString(String key, String value) {
		store().edit().putString(key, value).commit();
	}
}
