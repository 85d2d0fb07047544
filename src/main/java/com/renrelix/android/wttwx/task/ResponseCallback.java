/*
 * Receives a request's type code, its result and the extra arguments given when the request was
 * created.
 */
package com.renrelix.android.wttwx.task;

public interface ResponseCallback<T> {
	public boolean onResult(int type,T resultData,Object... args);
}
