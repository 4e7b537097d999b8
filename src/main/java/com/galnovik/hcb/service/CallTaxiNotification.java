/*
 * Keeps one shared instance created at class load; ExitApp gets the notification service through
 * the application object and cancels every notification the app has posted, whether or not any are
 * showing.
 */
package com.galnovik.hcb.service;

import android.app.NotificationManager;
import android.content.Context;

import com.galnovik.hcb.HcbAPP;

/**
 * The app's status-bar notifications.
 */
public class CallTaxiNotification {
	private static final CallTaxiNotification instance = new CallTaxiNotification();

	public static CallTaxiNotification getInstance() {
		return instance;
	}

	/** On leaving the app: removes every notification it shows. */
	public void ExitApp() {
		NotificationManager nm = (NotificationManager) HcbAPP.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
}
