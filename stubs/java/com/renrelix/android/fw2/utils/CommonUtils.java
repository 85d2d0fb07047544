/*
 * Stand-in (stubs/) for the maker's fw2 library, which can't be had: null and emptiness checks,
 * and the two halves of the protocol's text encoding (Base64). Only the members the app calls.
 */
package com.renrelix.android.fw2.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtils {

	public static boolean isNull(Object object) {
		return object == null;
	}

	public static boolean isNotNull(Object object) {
		return object != null;
	}

	/**
	 * null, and an empty string, collection, map or JSONObject, are empty.
	 */
	public static boolean isEmpty(Object object) {
		if (object instanceof CharSequence) {
			return ((CharSequence) object).length() == 0;
		} else if (object instanceof Collection) {
			return ((Collection<?>) object).isEmpty();
		} else if (object instanceof Map) {
			return ((Map<?, ?>) object).isEmpty();
		} else if (object instanceof JSONObject) {
			return ((JSONObject) object).length() == 0;
		}
		return object == null;
	}

	public static boolean isNotEmpty(Object object) {
		return !isEmpty(object);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * @throws IllegalArgumentException when text is not Base64
	 */
	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
