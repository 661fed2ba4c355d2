/*
 * Callback that receives a single string result.
 */
package com.evrivo.core;

public interface StringCallback {
	void onResult(String text);
}
