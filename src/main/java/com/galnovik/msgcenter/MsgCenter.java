/*
 * Keeps one shared instance that queues each message on the application's Handler, to be handled
 * later on that handler's thread.
 */
package com.galnovik.msgcenter;

import android.os.Handler;

import com.galnovik.hcb.HcbAPP;

/**
 * Posts app-wide messages (ids in MsgConst) to the application's main-thread handler.
 */
public class MsgCenter {
	private static final MsgCenter instance = new MsgCenter();

	public static MsgCenter getInstance() {
		return instance;
	}

	public void PostMsg(int msgId, Object sender) {
		Handler handler = HcbAPP.getInstance().getHandler();
		// msgId becomes the message's what, and sender its obj.
		handler.sendMessage(handler.obtainMessage(msgId, sender));
	}
}
