package com.galnovik.stub;

/** The endpoints of the club area of the backend stand-in (see StubServer). */
class ClubApi {

	static void register(StubServer s) {
	}
}
