package com.galnovik.stub;

/** The endpoints of the shops area of the backend stand-in (see StubServer). */
class ShopsApi {

	static void register(StubServer s) {
	}
}
