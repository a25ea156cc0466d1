/*
 * Receives a response body as a string; HttpFetcher.fetch calls it only when the status code is
 * 200.
 */
package com.tortavio.http;

public interface ResultCallback {
	void onResult(String result);
}
