/*
 * Runs tasks on five fixed threads; extra tasks wait in the pool's unbounded queue, first in,
 * first out.
 */
package com.galnovik.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads every scene and download runs on.
 */
public class ThreadPoolUtils {
	private static final ExecutorService pool = Executors.newFixedThreadPool(5);

	public static void execute(Runnable r) {
		pool.execute(r);
	}
}
