/*
 * Runs the POST off the calling thread, stores the result on the owner and passes it, possibly
 * null, to onSuccess. Any exception, including one thrown by onSuccess itself, is posted as error
 * code -9999.
 */
package com.renrelix.android.wttwx.network;

class RequestThread extends Thread{
	final NetworkRequest owner;
	RequestThread(NetworkRequest request){owner=request;}
	@Override
	public void run() {
		super.run();
		try {
			owner.result = HttpClientUtil.postRequest(owner.url, owner.key, owner.jsonParams,owner.flagEnabled,owner.mode,owner.subNumber,owner.extraParam);
			owner.listener.onSuccess(owner.result);
		} catch (Exception e) {
			owner.postMessage(-9999, e);
			e.printStackTrace();
		}
	}
}
