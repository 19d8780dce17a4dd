/*
 * Runs posted tasks one at a time, in the order posted, on one background thread.
 */
package com.dorvevia.utilities;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A worker thread with its own Looper; prepareHandler must follow start and precede postTask.
 */
public class DorveviaHandlerThread extends HandlerThread {

	private Handler handler;

	public DorveviaHandlerThread(String name) {
		super(name);
	}

	public void prepareHandler() {
		// getLooper waits until the started thread's looper exists; before start it returns null.
		handler = new Handler(getLooper());
	}

	public void postTask(Runnable task) {
		handler.post(task);
	}
}
