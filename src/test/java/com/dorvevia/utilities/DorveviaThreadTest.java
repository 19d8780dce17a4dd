package com.dorvevia.utilities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorvevia.application.view.MainActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The delayed method call, the delayed activity switch, background and worker threads. */
@RunWith(RobolectricTestRunner.class)
public class DorveviaThreadTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	public static class Target {
		public int refreshed;

		public void refresh() {
			refreshed++;
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void callsTheNamedMethodAfterTheDelay() {
		Target target = new Target();
		DorveviaThread.callMethodThread(activity, target, "refresh", 1000);
		idle(999);
		assertEquals(0, target.refreshed);
		idle(1);
		assertEquals(1, target.refreshed);
	}

	@Test
	public void switchesToTheActivityAfterTheDelayAndFinishes() {
		DorveviaThread.callActivityThread(activity, activity, MainActivity.class, 2000);
		idle(1999);
		assertNull(shadowOf(activity).peekNextStartedActivity());
		assertFalse(activity.isFinishing());
		idle(1);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	static boolean runsTask(Thread worker) {
		return Arrays.stream(worker.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(DorveviaThread.class.getName() + "$"));
	}

	@Test
	public void runsWorkOnItsOwnThreads() throws Exception {
		Thread[] ran = { null };
		Thread thread = DorveviaThread.performOnBackgroundThread(() -> ran[0] = Thread.currentThread());
		thread.join(5000);
		assertSame(thread, ran[0]);

		new DorveviaThread().StartDorveviaWorkerThread("dorvevia-worker");
		Thread worker = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("dorvevia-worker")).findFirst().get();
		long end = System.currentTimeMillis() + 5000;
		while (!runsTask(worker) && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertTrue(runsTask(worker)); // its task runs (sleeping in 2 s steps) on the worker's looper
	}
}
