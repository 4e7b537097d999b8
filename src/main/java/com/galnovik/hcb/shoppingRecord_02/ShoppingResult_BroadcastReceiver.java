/*
 * Accepts any broadcast delivered to it and ignores it, since onReceive has no body.
 */
package com.galnovik.hcb.shoppingRecord_02;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShoppingResult_BroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
