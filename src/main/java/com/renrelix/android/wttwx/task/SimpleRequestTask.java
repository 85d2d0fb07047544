/*
 * AsyncRequestTask that sends its stored parameters through HttpUtils.request in the background.
 * It then hands the result to the callback on the UI thread.
 */
package com.renrelix.android.wttwx.task;

import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.fw2.utils.HttpUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class SimpleRequestTask extends AsyncRequestTask<Object>{

	public SimpleRequestTask(){
		
	}
	public SimpleRequestTask(int type,String url,String action,List<NameValuePair> params,ResponseCallback<Object> callback,Object... args) {
		super(type,url, action, params, callback,args);
	}

	public static SimpleRequestTask createAndExecute(int type,String url,String action,List<NameValuePair> params,ResponseCallback<Object> callback,Object... args){
		SimpleRequestTask task = new SimpleRequestTask(type,url,action,params,callback,args);
		// An AsyncTask runs only once, so calling execute again on the same task throws.
		task.execute();
		return task;
	}
	
	@Override
	protected Object runRequest(Void... params) {
		Object data = null;
		// When the url, params or action is empty, the request is skipped and null is returned, so
		// the callback still fires, with null.
		if(CommonUtils.isNotEmpty(getUrl()) && CommonUtils.isNotEmpty(getParams()) && CommonUtils.isNotEmpty(getAction())){
			data = HttpUtils.request(getUrl(),getParams(),getAction());
		}
		return data;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// With a null callback the result is dropped, and the boolean that onResult returns is
		// ignored.
		if(CommonUtils.isNotNull(getCallback())){
			getCallback().onResult(getType(), result, getArgs());
		}
	}

}
