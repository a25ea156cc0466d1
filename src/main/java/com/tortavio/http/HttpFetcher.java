package com.tortavio.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpFetcher {
	private HttpGet request;
	private HttpClient client;

	/**
	 * Create a new HTTP fetcher.
	 * 
	 * @param url
	 *            The url to fetch.
	 */
	public HttpFetcher(String url) {
		request = new HttpGet(url);
		client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		params.setParameter("http.socket.timeout", 10000);
		params.setParameter("http.connection.timeout", 5000);
	}

	/**
	 * Performs the fetch and calls back with the response on a successful
	 * result.
	 * 
	 * @param callback
	 *            Receives the response body when the status is 200.
	 */
	public void fetch(final ResultCallback callback) {
		try {
			HttpResponse response = client.execute(request);
			if ((response.getStatusLine().getStatusCode()) == 200)
				callback.onResult(EntityUtils.toString(response.getEntity()));
			else if (response.getEntity() != null)
				response.getEntity().consumeContent();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
