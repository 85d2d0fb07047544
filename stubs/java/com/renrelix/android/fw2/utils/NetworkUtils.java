/*
 * Stand-in (stubs/) for the maker's fw2 library: network state, HTTP answers, image downloads.
 */
package com.renrelix.android.fw2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isSuccess(HttpResponse response) {
		return response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
	}

	/**
	 * Downloads and decodes an image; null when it can't be had.
	 */
	public static Drawable loadDrawable(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				return bitmap == null ? null : new BitmapDrawable(AppUtils.getContext().getResources(), bitmap);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w("NetworkUtils", "loadDrawable " + url, e);
			return null;
		}
	}
}
