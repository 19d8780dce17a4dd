/*
 * Drives MelselNasem directly through Robolectric's service controller: Limguang is called by hand
 * instead of waiting for a timer, and its effects are read from the shadow notification manager
 * and from preferences through StartTest.pref. The first test runs one cycle in order (poll, show
 * in a new MainActivity, poll again with the same id, stop broadcast), so each step depends on the
 * preference values the step before left behind.
 */
package com.dorvevia.application.view;

import static org.junit.Assert.*;
import static com.dorvevia.application.view.StartTest.pref;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorvevia.content.DorveviaSharedPreference;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** MelselNasem's poll of the notification url, the message shown by MainActivity, the stop broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MelselNasemTest {
	final Application app = RuntimeEnvironment.getApplication();
	final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * The shadow records every notification posted to the real manager for the test to count and
	 * read.
	 */
	final ShadowNotificationManager notifications = shadowOf(manager);

	@Test
	public void pollPostsOnceMainShowsItAndStopBroadcastStops() {
		Launcher.launch();
		Launcher.firstRun("hillchurch");
		MelselNasem service = Robolectric.buildService(MelselNasem.class).create().get();
		// After firstRun, the stored group and notification url let one poll post a notification
		// and store its message.
		service.Limguang();
		assertEquals(1, notifications.size());
		Notification posted = notifications.getAllNotifications().get(0);
		assertEquals("Hill Church", shadowOf(posted).getContentText().toString());
		assertEquals("Choir practice moves to Friday.", pref("notification"));

		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("Choir practice moves to Friday.", StartTest.message(ShadowDialog.getLatestDialog()));
		// Showing the message leaves a single space in its place.
		assertEquals(" ", pref("notification"));

		manager.cancelAll(); // the user cleared it
		service.Limguang(); // the same message id again
		assertEquals(0, notifications.size());
		// An unchanged message id posts nothing and does not restore the message, so it is not
		// shown a second time.
		assertEquals(" ", pref("notification"));

		// setPackage makes the broadcast explicit to the app, and the extra carries the stop
		// request.
		app.sendBroadcast(new Intent(MelselNasem.ACTION).setPackage(app.getPackageName())
				.putExtra(MelselNasem.STOP_SERVICE_BROADCAST_KEY, MelselNasem.RQS_STOP_SERVICE));
		// The receiver runs on the main looper, so it must be idled before isStoppedBySelf is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	static long timers() {
		// Counts live threads named "SystemTimer", the figure compared before and after the
		// service runs.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("SystemTimer") && t.isAlive()).count();
	}

	@Test
	public void aSecondStartKeepsOneTimerThatDestroyStops() {
		long before = timers();
		// Two starts followed by destroy; the wait passes only once the count is back to its
		// baseline, so no start leaves a timer thread alive.
		Robolectric.buildService(MelselNasem.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
		assertTrue(Launcher.runUntil(() -> timers() == before, 5));
	}

	@Test
	public void groupWithoutOwnMessageGetsTheNotifyAllMessage() throws Exception {
		// as the sync stores them for riverward: its group id and the config's notification url
		Launcher.launch();
		DorveviaSharedPreference.putSharedPreferences(app, "groupid", Launcher.server.groupId("riverward"), null, -1, -1);
		DorveviaSharedPreference.putSharedPreferences(app, "notificationurl", "http://directory-app.example/notification", null, -1, -1);
		// No firstRun here: only the two preferences above are set, so the poll works from them
		// alone.
		Robolectric.buildService(MelselNasem.class).create().get().Limguang();
		assertEquals(1, notifications.size());
		assertEquals("The directory server is up.", pref("notification"));
		// The id is stored so a later poll can tell the same message apart from a new one.
		assertEquals("n900", pref("notificationid"));
	}
}
