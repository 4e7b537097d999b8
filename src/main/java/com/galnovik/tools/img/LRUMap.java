/*
 * Access order makes each get or put move an entry to the newest end; removeEldestEntry trims the
 * map after an insertion.
 */
package com.galnovik.tools.img;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of at most maxSize entries that drops the least recently used one, telling preRemove
 * its key first.
 */
public class LRUMap<K, V> extends LinkedHashMap<K, V> {
	private final int maxSize;

	public LRUMap(int maxSize) {
		super(16, 0.75f, true);
		this.maxSize = maxSize;
	}

	public synchronized void update(K key, V value) {
		put(key, value);
	}

	/** Called before the entry of key is dropped. */
	protected void preRemove(K key) {
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// With maxSize 2: put a, put b, get a, put c drops b, calling preRemove(b) while b is
		// still in the map.
		if (size() > maxSize) {
			preRemove(eldest.getKey());
			return true;
		}
		return false;
	}
}
