/*
 * Receives messages from a request's worker thread on the thread that built the request. Only
 * error code -9999 is handled: timeout exceptions show a message and other errors are logged. In
 * both cases the owner's listener gets onFailure.
 */
package com.renrelix.android.wttwx.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renrelix.android.fw2.utils.AppUtils;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

class RequestHandler extends Handler{
	final NetworkRequest owner;
	RequestHandler(NetworkRequest request){owner=request;}
	@Override
	public void handleMessage(Message msg) {
		if (-9999 == msg.what) {
			Exception e = (Exception) msg.obj;
			if (e instanceof TimeoutException|| e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
				Log.i(NetworkRequest.TAG, "");
				AppUtils.showMessage("");
			}else{
				Log.i(NetworkRequest.TAG, "网络连接发生错误! ");
			}
			owner.listener.onFailure();
		}
		
	}
}
