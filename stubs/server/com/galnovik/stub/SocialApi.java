package com.galnovik.stub;

/** The endpoints of the social area of the backend stand-in (see StubServer). */
class SocialApi {

	static void register(StubServer s) {
	}
}
