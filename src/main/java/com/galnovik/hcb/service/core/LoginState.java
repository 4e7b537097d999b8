/*
 * Two login states: not logged in or logged in.
 */
package com.galnovik.hcb.service.core;

public enum LoginState {
	UnLogin,
	Logined
}
