package com.galnovik.stub;

/** The endpoints of the account area of the backend stand-in (see StubServer). */
class AccountApi {

	static void register(StubServer s) {
	}
}
