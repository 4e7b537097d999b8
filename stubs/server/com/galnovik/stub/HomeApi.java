package com.galnovik.stub;

/** The endpoints of the home area of the backend stand-in (see StubServer). */
class HomeApi {

	static void register(StubServer s) {
	}
}
