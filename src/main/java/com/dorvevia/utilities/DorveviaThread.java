/*
 * Android helpers that defer work: a reflective method call or an activity switch posted to a
 * Handler after a delay, plain background threads, a task run on a named worker thread, and a loop
 * that polls shared Config state for a dialog result. The static helpers call new Handler(), which
 * binds to the calling thread's Looper, so they must be called from a thread that has one, usually
 * the UI thread. The instance methods share dorveviaWorkerThread and mUiHandler.
 */
package com.dorvevia.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

public class DorveviaThread {
	// Dorvevia HandlerThread
	private DorveviaHandlerThread dorveviaWorkerThread;
	/**
	 * Binds to the Looper of the thread that constructs this object, so the object must be built
	 * on the UI thread for posts to land there.
	 */
	private Handler mUiHandler = new Handler();


	/**
	 * After timer milliseconds, invokes obj's no-argument method named funcName. getDeclaredMethod
	 * finds only methods declared by obj's own class, not inherited ones, and reflection errors
	 * are printed, not rethrown.
	 */
	public static void callMethodThread(Context context, final Object obj,
			final String funcName, int timer) {
		new Handler().postDelayed(new Runnable() { // We start by creating a
			// handler
			@Override
			public void run() {
				try {
					obj.getClass().getDeclaredMethod(funcName).invoke(obj);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}, timer);
	}

	/**
	 * After timer milliseconds, starts cls and finishes activity, which removes it from the back
	 * stack.
	 */
	public static void callActivityThread(Context context,
			final Activity activity, final Class cls, int timer) {
		new Handler().postDelayed(new Runnable() { // We start by creating a
			// handler
			@Override
			public void run() {

				Intent i = new Intent(activity, cls);
				activity.startActivity(i);
				activity.finish();
			}
		}, timer);
	}

	/**
	 * Returns the started thread so callers can join or interrupt it, and the finally log runs
	 * even if runnable throws.
	 */
	public static Thread performOnBackgroundThread(final Runnable runnable) {
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					runnable.run();
					Log.i("OnBackgroundThread", "Running...");
				} finally {
					Log.i("OnBackgroundThread", "Running...finally");
				}
			}
		};
		t.start();
		return t;
	}

	public void RunThread() {
		Runnable runnable = new Runnable() {
			public void run() {

			}
		};
		Thread mythread = new Thread(runnable);
		mythread.start();

	}

	public void StartDorveviaWorkerThread(String threadname) {
		// The task sleeps four times for two seconds each, about eight seconds in all, and posts
		// to mUiHandler after the third sleep (i == 2) and again at the end.
		dorveviaWorkerThread = new DorveviaHandlerThread(threadname);
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// Sleeps in steps, posting to the UI thread midway and at the end
				for (int i = 0; i < 4; ++i) {
					try {
						TimeUnit.SECONDS.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (i == 2) {
						mUiHandler.post(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				}
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		};
		// start runs first so that the thread is running before prepareHandler and postTask use
		// it.
		dorveviaWorkerThread.start();
		dorveviaWorkerThread.prepareHandler();
		dorveviaWorkerThread.postTask(task);
	}

	private void stopStartDorveviaWorkerThread() {
		// quitSafely exists only from API 18, so older devices fall back to quit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				dorveviaWorkerThread.quitSafely();
			} catch (Exception e) {
			}
		} else {

			try {
				dorveviaWorkerThread.quit();
				dorveviaWorkerThread = null;
				dorveviaWorkerThread = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//this wait till a user press on the dialog button
	public void DorveviaAlertDialogResultExecute(int jobid) {
		// Polls every 500 ms while the result contains DIALOG_RESULT_CODE_NULL. A result
		// containing cancel or OK clears running and resets the result to NULL, which ends the
		// loop.
		Config.running.set(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (Config.running.get()) {
					if (Config.getZawikaemAlertDialogResult().contains(
							Config.DIALOG_RESULT_CODE_NULL)) {
						Config.running.set(true);
						Log.i("DorveviaDialog Execute",
								Config.getZawikaemAlertDialogResult());
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else if (Config.getZawikaemAlertDialogResult().contains(
							Config.DIALOG_RESULT_CODE_CALCEL)) {
						Config.running.set(false);
						Log.i("DorveviaDialog Execute",
								Config.getZawikaemAlertDialogResult());
						Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_NULL);
						switch (jobid) {
						}
					} else if (Config.getZawikaemAlertDialogResult().contains(
							Config.DIALOG_RESULT_CODE_OK)) {
						Config.running.set(false);
						Log.i("DorveviaDialog Result",
								Config.getZawikaemAlertDialogResult());
						Config.setZawikaemAlertDialogResult(Config.DIALOG_RESULT_CODE_NULL);
						switch (jobid) {

						}
					}
				}
				Log.i("DorveviaDialog Finished", "Result Code reset to "
						+ Config.getZawikaemAlertDialogResult());
			}
		}).start();
	}

}
