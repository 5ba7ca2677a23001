/*
 * Hands the result of type T from a background job back to the caller.
 */
package com.evsania.kissy.network;

public interface AsyncTaskCallback<T> {

	public void onTaskComplete(T result);
}
