/*
 * Bounded FIFO pool of reusable objects: Get removes and returns the oldest entry under a lock, or
 * null when empty, and Put silently drops objects once MaxSize are held.
 */
package com.galnovik.tools.algorithm;

import java.util.ArrayList;
import java.util.List;

public class ReuseQueue<O> {
	private int MaxSize;
	private List<O> mlist;
	private Object lock;

	public ReuseQueue(int MaxSize) {
		this.MaxSize = MaxSize;
		lock = new Object();
		mlist = new ArrayList<O>();
	}

	public O Get() {
		synchronized (lock) {
			Object o;
			if (mlist.size() == 0)
				o = null;
			else {
				o = mlist.get(0);
				mlist.remove(0);
			}

			return (O) o;
		}
	}

	public int GetSize() {
		return mlist.size();
	}

	public void Put(O obj) {
		synchronized (lock) {
			if (mlist.size() < MaxSize)
				mlist.add(obj);
		}
	}

}
