/*
 * Builds the service request URL: func comes from the first parameter, then g, a and u from the
 * first three varargs, each URL-encoded, and the account password is appended last.
 */
package com.galnovik.hcb.sendimage;

import com.galnovik.hcb.account.VIPInfoManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlFactory_tz {
	public static final String TAG = "UrlFactory";

	/**
	 * Needs at least three args, because args[2] is read before the length check and fewer
	 * arguments throw ArrayIndexOutOfBoundsException.
	 */
	public static String GetUrl(String func, String... args) {
		String group = args[0];
		String action = args[1];
		String uid = args[2];
		String result = "http://m.service-host.example/interface.php?func=" + func + "&g="
				+ encode(group);
		if (args != null && args.length > 0) {			
				result +=  "&a=" + encode(action);
				result += "&u="+ encode(uid);

		}
		// 日志中不输出密码
		System.out.println("URL有没有"+result);
		// Appended after the println, so the logged URL contains no password.
		result += "&password="+ encode(VIPInfoManager.getInstance().getPassword());

		return result;
	}

	// 参数值按 UTF-8 做 URL 编码，null 照旧成为 "null"
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
}
