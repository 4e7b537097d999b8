/*
 * Joins the fixed host with a path and with name, value pairs given as alternating arguments.
 * Values, func and the password are encoded, but names and the module or action paths are not, so
 * those must already be URL-safe.
 */
package com.galnovik.network;

import com.galnovik.hcb.account.VIPInfoManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the backend's request URLs. Every value is URL-encoded (UTF-8), since callers pass free
 * text; a null value is sent as the text "null", as ""+value would give.
 */
public class UrlFactory {
	private static final String HOST = "http://m.service-host.example/";

	/**
	 * interface.php?func=<func>&<name>=<value>...&password=<the session's password>
	 */
	public static String GetUrlMobile(String func, String... nameValuePairs) {
		String result = HOST + "interface.php?func=" + encode(func);
		result += pairs(nameValuePairs);
		result += "&password=" + encode(VIPInfoManager.getInstance().getPassword());
		return result;
	}

	/**
	 * <module>/<action>?<name>=<value>...
	 */
	public static String GetUrlNew(String module, String action, String... nameValuePairs) {
		String query = pairs(nameValuePairs);
		String result = HOST + module + "/" + action;
		// substring drops the & that pairs puts first: ("order", "list", "id", "7 8") gives
		// order/list?id=7+8, and no pairs gives no ?.
		if (query.length() > 0)
			result += "?" + query.substring(1);
		return result;
	}

	/** The URL with the password's value shown as ***, for the logs. */
	public static String hidePassword(String url) {
		// Matches any name ending in password, up to the next & or the end of the URL.
		return url.replaceAll("password=[^&]*", "password=***");
	}

	private static String pairs(String... nameValuePairs) {
		StringBuilder sb = new StringBuilder();
		// A lone last argument has no value and is dropped: ("a", "1", "b") gives &a=1.
		for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
			sb.append('&').append(nameValuePairs[i]).append('=').append(encode(nameValuePairs[i + 1]));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
}
