/*
 * Performs a blocking HTTP POST with Apache HttpClient and can unwrap the response text.
 * postRequest encodes the JSON parameters into one form field through buildParams and sends them.
 * On status 200 it reads the body and passes it to resolveResult, which calls extractValue only
 * when the flag is set. A non-200 status or a missing entity returns null, while network and
 * encoding errors propagate to the caller.
 */
package com.renrelix.android.wttwx.network;

import com.renrelix.android.fw2.jsonwork.codec.ParamEncoder;
import com.renrelix.android.fw2.utils.CommonUtils;

import common.io.stream.util.StreamUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * URL请求工具类
 */
public class HttpClientUtil {
	
	public static String postRequest(String url,String loginKey,JSONObject postParams,boolean flagEnabled,String mode,int subNumber,String extraParam) throws Exception {
		String result = null;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();  
		// Allows 10 seconds to connect and 45 seconds of socket inactivity before a read times
		// out.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 45000);
		HttpPost post = new HttpPost(url);
		HttpResponse httpResponse;
		if(CommonUtils.isNotEmpty(loginKey)){
			// The login key travels in a custom header and is left out when it is null or empty.
			post.addHeader("User-Agent1", loginKey);
		}
		if(null!=postParams){
			// A body is attached only for non-null parameters. buildParams may still return an
			// empty list, which gives an empty form.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(buildParams(postParams,mode,subNumber,extraParam),HTTP.UTF_8);
			post.setEntity(entity);
		}
		
		try {
			httpResponse = client.execute(post);
			int code = httpResponse.getStatusLine().getStatusCode();
			if(HttpStatus.SC_OK == code){
				HttpEntity he = httpResponse.getEntity();
				if(null!=he){
					result = StreamUtils.readString(he.getContent());
					result = resolveResult(result,flagEnabled,mode,subNumber);
				}
			}
		} finally {
			// Runs whether the request succeeded or threw, releasing the request and shutting down
			// this one-off client.
			post.abort();
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	public static String resolveResult(String result,boolean flag,String mode,int subNumber){
		if(flag){
			result = extractValue(mode,subNumber,result);
		}
		return result;		
	}
	
	
	/**
	 * 将JSON参数编码后放入以extraParam为名的参数中
	 * @param postParams
	 * @return
	 */
	protected static List<NameValuePair> buildParams(JSONObject postParams,String mode,int subNumber,String extraParam){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The encoded JSON becomes the value of a single pair named by extraParam.
		if(CommonUtils.isNotEmpty(postParams)){
			String key = ParamEncoder.encode(mode, subNumber,postParams);
			params.add(new BasicNameValuePair(extraParam, key));
		}
		return params;
	}
	
	
	/**
	 * 字符串提取数据
	 * 
	 * @param mode
	 * @param subNumber
	 * @param str
	 * @return
	 */
	public static String extractValue(String mode, int subNumber,String str) {
		String value = null;
		// Any failed check returns null. Example: with mode "0", subNumber 2 and str "0abXYZ", the
		// string starts with "0" and its length of 6 exceeds 1 + 2, so substring(3), which is
		// "XYZ", is decoded.
		if (CommonUtils.isNotEmpty(str) && subNumber >= 0 && str.length() > subNumber) {
			if (CommonUtils.isNotEmpty(mode)) {
				// 内容以mode开头
				if (str.startsWith(mode) && str.length() > mode.length() + subNumber) {
					value = CommonUtils.decode(str.substring(mode.length() + subNumber));
				}
			} else {
				// With an empty mode, only the first subNumber characters are dropped before
				// decoding.
				value = CommonUtils.decode(str.substring(subNumber));
			}
		}
		return value;
	}
}
