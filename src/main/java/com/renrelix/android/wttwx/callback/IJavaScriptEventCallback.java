/*
 * Contract for a callback that receives a url to start handling.
 */
package com.renrelix.android.wttwx.callback;

public interface IJavaScriptEventCallback {
	public void start(String url);
}
