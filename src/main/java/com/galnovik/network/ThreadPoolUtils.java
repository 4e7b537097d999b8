package com.galnovik.network;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The worker threads every scene and download runs on.
 */
public class ThreadPoolUtils {
	private static final ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);

	public static void execute(Runnable r) {
		pool.execute(r);
	}
}
