/*
 * Writes params as the whole request body in one go and reads the full answer into memory,
 * decoding it as UTF-8 whatever charset the server names.
 */
package com.galnovik.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A form POST over HttpURLConnection (which honours the platform's proxy setting).
 */
public class HttpUtil_PostGet {
	/**
	 * Posts params (form-encoded, e.g. "phone=...") to url and returns the answer's body, or ""
	 * when the request fails.
	 */
	public static String sendPost(String url, String params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// Sent as given, so the caller must URL-encode each value.
			out.write(params.getBytes("UTF-8"));
			out.close();
			// For an error status such as 404 or 500 this call throws, so such answers also end as
			// an empty string.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				body.write(buf, 0, n);
			in.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.Exception("HttpUtil_PostGet", e);
			return "";
		}
	}
}
