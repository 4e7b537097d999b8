// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves. The update
// service cannot be had: update() answers "no update" (status 1) through the listener, on the
// main thread, as the SDK does once its check returns.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/**
	 * context goes unused here, while the SDK reads the app key from it before asking its update
	 * server.
	 */
	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onUpdateReturned(1, new UpdateResponse());
			}
		});
	}

	/** Only called for status 0, which the stand-in never reports: shows nothing. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
