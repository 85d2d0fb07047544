/*
 * Base for AsyncTask requests that carry their own url, action, form parameters, a type code, a
 * result callback and extra arguments. doInBackground delegates to runRequest, which returns null
 * here, so subclasses override runRequest to do the work. The lifecycle overrides only call
 * through to AsyncTask, and subclasses reach the stored settings through the getters.
 */
package com.renrelix.android.wttwx.task;

import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class AsyncRequestTask<T> extends AsyncTask<Void, Void, T> {
	private List<NameValuePair> params = null;
	private String url = null;
	private String action = null;
	private int type;
	private ResponseCallback<T> callback;
	private Object[] args;
	
	/**
	 * This form leaves every field at its default, so the getters return null or 0.
	 */
	public AsyncRequestTask(){
		
	}
	
	public AsyncRequestTask(int type,String url,String action,List<NameValuePair> params,ResponseCallback<T> callback,Object... args){
		this.type = type;
		this.url = url;
		this.action = action;
		this.params = params;
		this.callback = callback;
		this.args=args;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		handleProgress(values);
	}
	
	/**
	 * Runs on the UI thread for each progress update and adds nothing beyond AsyncTask's own
	 * handling.
	 */
	protected void handleProgress(Void... values){
		super.onProgressUpdate(values);
	}
	
	@Override
	protected T doInBackground(Void... params) {
		return runRequest(params);
	}
	
	/**
	 * Called on the background thread, and its return value is delivered to onPostExecute.
	 */
	protected T runRequest(Void... params) {
		return null;
	}
	
	@Override
	protected void onPostExecute(T result) {
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getAction() {
		return action;
	}
	
	public int getType() {
		return type;
	}
	
	public List<NameValuePair> getParams() {
		return params;
	}
	
	public ResponseCallback<T> getCallback() {
		return callback;
	}
	
	public Object[] getArgs() {
		return args;
	}

}
