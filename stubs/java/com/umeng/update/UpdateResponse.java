// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves: the update
// service cannot be reached, so there is never an update to describe.
package com.umeng.update;

public class UpdateResponse {
	/** Always false: the stand-in knows of no newer version. */
	public boolean hasUpdate = false;
}
