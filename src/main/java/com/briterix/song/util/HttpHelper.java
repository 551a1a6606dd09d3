/*
 * The request methods just construct HttpGet or HttpPost, and all three client methods return the
 * result of getClient: a DefaultHttpClient with 10 s timeouts that routes through the system proxy
 * settings.
 */
package com.briterix.song.util;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.net.ProxySelector;

/**
 * Requests and clients for the venue box and the member server.
 * Each call gets a new client: the sync timer, the tasks and the download overlap.
 */
public class HttpHelper {
	/**
	 * In milliseconds and used for both the connect and the read timeout: 10000 ms is 10 s.
	 */
	static final int TIMEOUT = 10000;

	public static HttpGet createGet(String url){
		return new HttpGet(url);
	}

	public static HttpGet createGetRequest(String url){
		return createGet(url);
	}

	public static HttpPost createPost(String url){
		return new HttpPost(url);
	}

	public static HttpClient getClient(Context context){
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		// Limits each wait for data on the socket, not the time for the whole response.
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		DefaultHttpClient client = new DefaultHttpClient(params);
		// ProxySelector.getDefault() lets the system proxy settings decide the route, so requests
		// do not always connect directly.
		client.setRoutePlanner(new ProxySelectorRoutePlanner(
				client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return client;
	}

	public static HttpClient getHttpClient(Context context){
		return getClient(context);
	}

	public static HttpClient createClient(Context context){
		return getClient(context);
	}
}
