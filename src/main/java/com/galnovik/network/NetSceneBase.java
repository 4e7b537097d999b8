/*
 * Performs one GET of targetUrl through a client that every scene shares, when run on a worker
 * thread such as one from ThreadPoolUtils. Each run posts exactly one callback: a status-200
 * answer goes through doReceive to onSuccess, and any other status or an exception goes to
 * onFailed.
 */
package com.galnovik.network;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP GET of targetUrl on a worker thread. doReceive reads the answer there; onSuccess or
 * onFailed then run on the Looper of the thread that created the scene (the main one when that
 * thread has none).
 */
public abstract class NetSceneBase<T> implements Runnable {
	// The platform's proxy setting is honoured, as on a phone. Every URL of the app is plain
	// http, so the client registers only that scheme (and never loads the TLS classes, whose
	// names the platform's own legacy Apache classes shadow).
	private static final HttpClient client = HttpClientBuilder.create().useSystemProperties()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder
					.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();
	/** Status given to onFailed when no HTTP answer came back. */
	public static final int NETWORK_ERROR = -1;

	/**
	 * Must be set before the scene runs; failure logs print it with the password hidden.
	 */
	protected String targetUrl;
	private final boolean logFailure;
	private final Handler handler;

	public NetSceneBase() {
		this(true);
	}

	/**
	 * @param logFailure whether a failed request is written to the log
	 */
	public NetSceneBase(boolean logFailure) {
		this.logFailure = logFailure;
		Looper looper = Looper.myLooper();
		// Chosen at construction, so the creating thread decides where callbacks run; a thread
		// with no Looper falls back to the main one.
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	@Override
	public void run() {
		int code;
		try {
			HttpResponse response = client.execute(new HttpGet(targetUrl));
			code = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			if (code == 200) {
				// An exception thrown here lands in the catch below, so a failed read is reported
				// as NETWORK_ERROR even though the status was 200.
				final T result = doReceive(entity);
				// Runs after doReceive has read the stream and drains whatever it left, so the
				// pooled connection can be reused.
				EntityUtils.consume(entity);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onSuccess(result);
					}
				});
				// Returning here keeps the failure post below from running too.
				return;
			}
			if (logFailure)
				android.util.Log.e("NetSceneBase", UrlFactory.hidePassword(targetUrl) + " HTTP " + code);
			EntityUtils.consume(entity);
		} catch (Exception e) {
			if (logFailure)
				android.util.Log.e("NetSceneBase", UrlFactory.hidePassword(targetUrl) + " " + e);
			code = NETWORK_ERROR;
		}
		// A final copy for the posted Runnable: a 404 reaches onFailed(404), and a refused
		// connection reaches onFailed(-1).
		final int statusCode = code;
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFailed(statusCode);
			}
		});
	}

	/** Reads the answer on the worker thread. */
	protected abstract T doReceive(HttpEntity httpEntity);

	protected void onSuccess(T result) {
	}

	/** statusCode is the HTTP status, or NETWORK_ERROR when the request did not get through. */
	protected void onFailed(int statusCode) {
	}
}
