/*
 * Checks whether a package is installed by asking the package manager for its info. When the
 * package is absent the lookup throws, and the exception is caught and turned into false.
 */
package com.renrelix.android.wttwx.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renrelix.android.wttwx.app.MainApplication;

public class PackageUtils {
	public static boolean isPackageInstalled(String pkg){
		PackageManager packageManager = null;
		PackageInfo packageInfo = null;
		
		try {
			packageManager = MainApplication.getInstance().getPackageManager();
			packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}
		return packageInfo != null;
	}
}
