/*
 * Callbacks a NetworkRequest uses to report its response or its failure.
 */
package com.renrelix.android.wttwx.network;

import org.json.JSONException;

public interface RequestListener {
	public void onSuccess(String response)throws JSONException;
	public void onFailure();
}
