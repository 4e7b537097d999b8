/*
 * Runs scenes through the app's real request layer against the stub server and records, with
 * Heard, which callback fired, with what, and on which thread. Heard counts its latch down on
 * either callback, so await() after settle() fails the test when neither ran. The tests cover a
 * full round trip, backend and HTTP errors, a closed network, and the looper that delivers a
 * result.
 */
package com.galnovik.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.hcb.discuss.DiscussSubmitScene;
import com.galnovik.hcb.myInfo.ChangeUserScene;
import com.galnovik.hcb.myInfo.IshaveUserResult;
import com.galnovik.hcb.myInfo.IshaveUserScene;
import com.galnovik.testing.StubTest;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Scenes through the real network layer (UrlFactory, NetSceneBase, NomalJsonSceneBase) against stubs/server. */
public class NetworkLayerTest extends StubTest {

	/** Records what a scene reported, and on which thread. */
	static class Heard implements OnSceneCallBack {
		Object data;
		/**
		 * Integer so it stays null unless OnFailed ran, which lets a test assert success with
		 * assertNull.
		 */
		Integer status;
		String info;
		NetSceneBase<?> scene;
		Thread thread;
		/**
		 * One count: the first callback releases it, and later calls leave it at zero.
		 */
		final CountDownLatch done = new CountDownLatch(1);

		public void OnSuccess(Object data, NetSceneBase<?> netScene) {
			this.data = data;
			scene = netScene;
			thread = Thread.currentThread();
			done.countDown();
		}

		public void OnFailed(int status, String info, NetSceneBase<?> netScene) {
			this.status = status;
			this.info = info;
			scene = netScene;
			thread = Thread.currentThread();
			done.countDown();
		}

		/**
		 * settle() runs the main looper until the request is answered; a zero count proves some
		 * callback ran, not which one.
		 */
		void await() {
			settle();
			assertEquals(0, done.getCount());
		}
	}

	@Test
	public void sceneResultIsParsedFromWhatTheStubComputed() throws Exception {
		// user 2 has no user name yet; the name travels URL-encoded (Chinese, space, '&')
		login("2");
		Heard set = new Heard();
		new ChangeUserScene().doScene(set, "小李 & 车友");
		set.await();
		assertNull(set.status);
		// Reading the stored name back shows the server decoded exactly the string that was sent.
		assertEquals("小李 & 车友", server.find("users", "id", "2").getString("username"));

		Heard heard = new Heard();
		IshaveUserScene scene = new IshaveUserScene();
		scene.doScene(heard);
		heard.await();
		// The callback receives the very scene object that started the request.
		assertSame(scene, heard.scene);
		IshaveUserResult result = (IshaveUserResult) heard.data;
		assertTrue(result.ishaveuser);
		assertEquals("小李 & 车友", result.username);
	}

	@Test
	public void serverErrorsReachOnFailedWithStatusAndInfo() throws Exception {
		// the backend refuses a wrong password with STATUS 0 and its INFO
		VIPInfoManager.getInstance().SetInfo("老王", "1", "wrong", "");
		Heard refused = new Heard();
		new IshaveUserScene().doScene(refused);
		refused.await();
		assertEquals(Integer.valueOf(0), refused.status);
		assertEquals("用户验证失败，请重新登录", refused.info);

		// an HTTP error status arrives as that status with a readable info
		Heard missing = new Heard();
		// The stub answers an unknown function with HTTP 404, and the info embeds that status.
		new DiscussSubmitScene().doScene(missing, "nosuchfunc");
		missing.await();
		assertEquals(Integer.valueOf(404), missing.status);
		assertEquals("服务器错误（404）", missing.info);
	}

	@Test
	public void networkFailureGivesReadableInfo() throws Exception {
		// Requests now hit a port with no listener and end in NETWORK_ERROR.
		offline();
		Heard heard = new Heard();
		new IshaveUserScene().doScene(heard);
		heard.await();
		assertEquals(Integer.valueOf(NetSceneBase.NETWORK_ERROR), heard.status);
		assertEquals("网络连接失败，请检查网络", heard.info);
	}

	@Test
	public void resultsArriveOnTheLooperOfTheThreadThatCreatedTheScene() throws Exception {
		// as Circle_publish_Activity does: a worker with its own Looper starts the scene
		VIPInfoManager.getInstance().SetInfo("老王", "1", "123456", "");
		HandlerThread worker = new HandlerThread("publish");
		worker.start();
		final Heard heard = new Heard();
		new Handler(worker.getLooper()).post(new Runnable() {
			public void run() {
				new IshaveUserScene().doScene(heard);
			}
		});
		// Waits on the latch itself instead of settle(), since this callback runs on the worker's
		// looper, not the main one.
		assertTrue(heard.done.await(20, TimeUnit.SECONDS));
		assertSame(worker, heard.thread);
		assertEquals("老王", ((IshaveUserResult) heard.data).username);
		// Ends the worker's looper so its thread stops.
		worker.quit();

		// a screen's scene answers on the main thread
		Heard main = new Heard();
		new IshaveUserScene().doScene(main);
		main.await();
		assertSame(Thread.currentThread(), main.thread);
	}
}
