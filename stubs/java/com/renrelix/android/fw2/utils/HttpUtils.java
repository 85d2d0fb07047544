/*
 * Stand-in (stubs/) for the maker's fw2 library: a form POST with the action in the User-Agent1
 * header, as HttpClientUtil sends its key.
 */
package com.renrelix.android.fw2.utils;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class HttpUtils {

	/**
	 * @return the answer, or null when the request fails
	 */
	public static HttpResponse request(String url, List<NameValuePair> params, String action) {
		try {
			HttpPost post = new HttpPost(url);
			post.addHeader("User-Agent1", action);
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			return new DefaultHttpClient().execute(post);
		} catch (IOException e) {
			Log.w("HttpUtils", "request " + url, e);
			return null;
		}
	}
}
