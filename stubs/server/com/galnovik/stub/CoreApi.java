package com.galnovik.stub;

/** The endpoints of the core area of the backend stand-in (see StubServer). */
class CoreApi {

	static void register(StubServer s) {
	}
}
