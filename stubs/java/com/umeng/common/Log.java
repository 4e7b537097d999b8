// Stand-in for the Umeng SDK's log class (com.umeng.common.Log), which no registry serves:
// writes to Android's log.
package com.umeng.common;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, "" + msg);
	}
}
