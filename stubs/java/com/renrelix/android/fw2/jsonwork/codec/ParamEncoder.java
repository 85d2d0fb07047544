/*
 * Stand-in (stubs/) for the maker's fw2 library: the protocol's parameter encoding, the exact
 * inverse of HttpClientUtil.extractValue: the prefix, n filler characters, then the encoded text.
 */
package com.renrelix.android.fw2.jsonwork.codec;

import com.renrelix.android.fw2.utils.CommonUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ParamEncoder {

	public static String encode(String prefix, int fillers, String text) {
		StringBuilder result = new StringBuilder(prefix);
		for (int i = 0; i < fillers; i++) {
			result.append('0');
		}
		return result.append(CommonUtils.encode(text.getBytes(StandardCharsets.UTF_8))).toString();
	}

	public static String encode(String prefix, int fillers, JSONObject json) {
		return encode(prefix, fillers, json.toString());
	}
}
