/*
 * netScene is the reporting scene, so one callback can serve several requests and tell them apart.
 */
package com.galnovik.network;

/**
 * What a scene reports: the parsed item on success, or the status and a readable info on failure.
 * Both arrive on the Looper of the thread that created the scene.
 */
public interface OnSceneCallBack {
	void OnSuccess(Object data, NetSceneBase<?> netScene);

	void OnFailed(int status, String info, NetSceneBase<?> netScene);
}
