/*
 * Plain stand-in (stubs/) for Umeng's page analytics bridge (not in any served Umeng package): it
 * only logs the web view it is given (tag MobclickAgent).
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

public class MobclickAgentJSInterface {

	public MobclickAgentJSInterface(Context context, WebView webView) {
		Log.i("MobclickAgent", "JSInterface " + webView);
	}
}
