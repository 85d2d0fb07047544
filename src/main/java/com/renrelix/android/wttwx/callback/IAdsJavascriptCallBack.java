/*
 * Contract for the ad-click method that web page JavaScript calls, taking a type, a url and a
 * package name.
 */
package com.renrelix.android.wttwx.callback;

public interface IAdsJavascriptCallBack {
	public void Open(int type,String url,String pkg);
}
