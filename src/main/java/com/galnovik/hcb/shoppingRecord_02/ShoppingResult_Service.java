/*
 * A service that refuses binding: onBind returns null, so it can only be started.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ShoppingResult_Service extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
