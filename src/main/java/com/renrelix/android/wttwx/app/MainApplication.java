/*
 * Runs the base application setup first, then turns on JPush debug logging and starts the JPush
 * push service for this process.
 */
package com.renrelix.android.wttwx.app;

import cn.jpush.android.api.JPushInterface;

import com.renrelix.android.fw2.utils.app.RenrelixApplication;

public class MainApplication extends RenrelixApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();		
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
}
