/*
 * Lists message ids for MsgCenter; REGIST_SUCCESS, value 1, is the only one.
 */
package com.galnovik.msgcenter;

/**
 * The message ids posted through MsgCenter.
 */
public class MsgConst {
	public static final int REGIST_SUCCESS = 1;
}
