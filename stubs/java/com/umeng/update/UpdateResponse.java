// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves: the answer of an
// update check. The update service cannot be reached, so there is never a newer version to
// describe and the app reads nothing from it.
package com.umeng.update;

public class UpdateResponse {
}
