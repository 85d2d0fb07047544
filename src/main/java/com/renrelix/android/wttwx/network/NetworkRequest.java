/*
 * Holds one request's settings and result, and starts the request from the constructor. The
 * constructor creates a RequestHandler on the calling thread, then launches a RequestThread that
 * calls HttpClientUtil.postRequest. Failures are posted to the handler, so onFailure runs on the
 * constructing thread, while onSuccess is called directly on the worker thread.
 */
package com.renrelix.android.wttwx.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public class NetworkRequest {
	public final static String TAG = NetworkRequest.class.getSimpleName();
	String url;
	String key;
	JSONObject jsonParams;
	Context context;
	RequestListener listener;
	public String mode = "0";
	public int subNumber = 0;
	public String extraParam = "";
	boolean flagEnabled = true;
	Handler handler = null;
	String result;
	
	public NetworkRequest(Context context,String url,String key,JSONObject jsonParams,RequestListener listener,String mode,int subNumber){
		this.mode = mode;
		this.subNumber = subNumber;
		this.url = url;
		this.key = key;
		this.jsonParams = jsonParams;
		this.context = context;
		this.listener = listener;
		// The handler must exist before startRequest, because the worker may post to it right
		// away. Creating it requires the constructing thread to have a Looper.
		this.handler = new RequestHandler(this);
		startRequest();
	}
	
	public void startRequest(){
		new RequestThread(this).start();
	}
	
	/**
	 * Leaves msg.obj unset when the argument is null.
	 */
	public void postMessage(int msgWhat ,Object objArg){
		Message msg = handler.obtainMessage();
		msg.what = msgWhat;
		if(null!=objArg)
			msg.obj = objArg;
		handler.sendMessage(msg);
	}
	
}
