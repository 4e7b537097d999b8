package com.galnovik.hcb.sendimage;

import com.galnovik.hcb.account.VIPInfoManager;

public class UrlFactory_tz {
	public static final String TAG = "UrlFactory";

	public static String GetUrl(String func, String... args) {
		String imag = args[0];
		String upload = args[1];
		String uid = args[2];
		String result = "http://m.service-host.example/interface.php?func=" + func + "&g="
				+ imag;
		if (args != null && args.length > 0) {			
				result +=  "&a=" + upload;
				result += "&u="+ uid+ "";

		}
		// 日志中不输出密码
		System.out.println("URL有没有"+result);
		result += "&password="+ VIPInfoManager.getInstance().getPassword();

		return result;
	}
}
