/*
 * Posts a Message with the given what and an optional obj to a Handler's queue; the two-argument
 * form sends a null obj.
 */
package com.renrelix.android.wttwx.network;

import android.os.Handler;

public class MessageSender {

	public static void postMessage(Handler handler, int what) {
		postMessage(handler, what, null);
	}

	public static void postMessage(Handler handler, int what, Object obj) {
		// obtainMessage takes a pooled message that is already targeted at this handler.
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}
