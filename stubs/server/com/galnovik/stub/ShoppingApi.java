package com.galnovik.stub;

/** The endpoints of the shopping area of the backend stand-in (see StubServer). */
class ShoppingApi {

	static void register(StubServer s) {
	}
}
