package com.galnovik.stub;

/** The endpoints of the misc area of the backend stand-in (see StubServer). */
class MiscApi {

	static void register(StubServer s) {
	}
}
