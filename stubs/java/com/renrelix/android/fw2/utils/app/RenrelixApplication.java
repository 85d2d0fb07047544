/*
 * Stand-in (stubs/) for the maker's fw2 library: the Application that knows the running app.
 */
package com.renrelix.android.fw2.utils.app;

import android.app.Application;

public class RenrelixApplication extends Application {
	private static RenrelixApplication instance;

	public static RenrelixApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
