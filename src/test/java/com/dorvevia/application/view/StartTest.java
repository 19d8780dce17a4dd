/*
 * Covers the splash screen's first run and later starts, and LoginActivity. Launcher.launch opens
 * ActivitySplash, tapContinue enters a registration name and taps Continue, and Launcher.firstRun
 * carries out a whole first run. Results are read from preferences through pref, from the database
 * models, from broadcasts and from shown dialogs. message and pref are also used by other tests of
 * this package.
 */
package com.dorvevia.application.view;

import static org.junit.Assert.*;
import static launcher.Launcher.tapContinue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.application.view.Account.LoginActivity;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_DirectoryContact;
import com.dorvevia.database.ObjectRelationalMapping;
import com.dorvevia.graphics.RoundedImage;
import com.dorvevia.project.R;

import java.time.Duration;
import java.util.Arrays;

import launcher.Launcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The first run from the splash screen, a later start, the login screen passing on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final Application app = RuntimeEnvironment.getApplication();

	static String message(Dialog dialog) {
		// A null dialog or one without a message view gives null, so callers can poll with
		// runUntil before any dialog exists.
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(com.dorvevia.R.id.message);
		return text == null ? null : text.getText().toString();
	}

	static String pref(String key) {
		return DorveviaSharedPreference.getSharedPreferences_STRING(RuntimeEnvironment.getApplication(), key, null);
	}

	@Test
	public void firstRunFillsTablesShowsLogoAddsShortcutAndOpensMain() throws Exception {
		Activity splash = Launcher.launch();
		Activity main = Launcher.firstRun("hillchurch");

		String groupId = Launcher.server.groupId("hillchurch");
		assertEquals(groupId, pref("groupid"));
		// The group id must be in both the preferences and the local tables.
		assertEquals(groupId, ModelDirectory.getID(app, "hillchurch", "_registerationname", "codesetup"));
		assertEquals("Family name", ObjectRelationalMapping.selectHilhcianByID(app, "20170420050705276FE", "category"));
		// Each contact is compared with the server's current row, and both sides are null when the
		// row is gone, so the test holds whatever other tests have changed.
		for (String id : new String[] { "1001", "1002" }) { // as the server has them now (other tests edit)
			JSONObject row = Launcher.server.contact(id);
			Entity_DirectoryContact stored = ContactTest.localRow(app, id);
			assertEquals(row == null ? null : row.getString("phone"), stored == null ? null : stored.getPhone());
		}
		assertEquals(Arrays.asList("directory"), ModelDirectory.getRightMenuItem(app, "language"));

		assertTrue(((ImageView) splash.findViewById(R.id.imageLogo)).getDrawable() instanceof RoundedImage);
		// The progress text must have been widened past 100 pixels.
		assertTrue(splash.findViewById(R.id.textViewProgress).getLayoutParams().width > 100);
		Intent shortcut = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) shortcut = intent;
		assertEquals("Hill Church", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));

		// islogin is stored only by LoginActivity, which then opens MainActivity
		assertTrue(DorveviaSharedPreference.getSharedPreferences_BOOLEAN(app, "islogin", false));
		assertTrue(main instanceof MainActivity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void emptyNameGetsRedBorderAndNoSync() {
		Activity splash = Launcher.launch();
		// An empty name must stop before any sync: no dialog and no stored name, and the Continue
		// button stays visible.
		tapContinue(splash, "");
		Launcher.runUntil(() -> false, 1);
		assertTrue(splash.findViewById(R.id.editTextID).getBackground() instanceof GradientDrawable);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(pref("registerationname"));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.buttonContinue).getVisibility());
	}

	@Test
	public void noNetworkShowsDialogAndRetriesEveryTenSeconds() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is reported disconnected on Wi-Fi, so the app sees no connection.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		Activity splash = Launcher.launch();
		tapContinue(splash, "hillchurch");
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals("No Internet Connection!", message(first));

		// At 9900 ms the first dialog is still the latest; 200 ms more, past 10000, brings a new
		// one, so the retry falls between 9.9 and 10.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertSame(first, ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertEquals("No Internet Connection!", message(ShadowDialog.getLatestDialog()));
		// No progress dialog may appear, since no sync starts while offline.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog instanceof ProgressDialog);
	}

	@Test
	public void offlineTapsKeepOneRetryThatStopsWhenTheScreenCloses() {
		NewsTest.offline(app);
		ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class, new Intent(Intent.ACTION_MAIN)).setup();
		for (int tap = 0; tap < 3; tap++)
			tapContinue(splash.get(), "hillchurch");
		int shown = ShadowDialog.getShownDialogs().size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
		// Three taps followed by one 10100 ms wait add exactly one dialog, so the taps share one
		// retry instead of stacking three.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
		// After the screen is destroyed, 30000 ms (three more retry periods) add no dialog.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void theSyncsLastStepLeavesTheScreenFree() throws Exception {
		tapContinue(Launcher.launch(), "hillchurch");
		long longest = 0;
		// Idles in 100 ms steps, at most 900 of them, until the group id is stored, and times each
		// idle in wall-clock milliseconds; the 20 ms sleeps give background work room to run.
		for (int step = 0; step < 900 && pref("groupid") == null; step++) {
			long start = System.nanoTime();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			longest = Math.max(longest, (System.nanoTime() - start) / 1000000);
			Thread.sleep(20);
		}
		assertNotNull(pref("groupid"));
		// No single idle may take 3000 ms or more, so no step of the sync holds the main thread
		// that long.
		assertTrue("the main thread was held " + longest + " ms", longest < 3000);
	}

	@Test
	public void failedSyncShowsDialogAndContinueAgain() {
		Activity splash = Launcher.launch();
		tapContinue(splash, "nosuchgroup");
		// An unknown registration name fails the sync; the test waits up to 30 for the error
		// dialog.
		assertTrue(Launcher.runUntil(() -> message(ShadowDialog.getLatestDialog()) != null, 30));
		assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Database Can not create!"));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.buttonContinue).getVisibility());
		// After the failure the Continue button is back, and createVansaal stays false.
		assertFalse(DorveviaSharedPreference.getSharedPreferences_BOOLEAN(app, "createVansaal", false));
	}

	@Test
	public void laterStartShowsGroupNameAndGoesOn() {
		Launcher.launch();
		Activity first = Launcher.firstRun("hillchurch");
		Activity splash = Launcher.launch();
		TextView groupName = (TextView) splash.findViewById(R.id.textViewLogo);
		assertEquals(View.VISIBLE, groupName.getVisibility());
		assertEquals("Hill Church", groupName.getText().toString());
		// On a later start the name field is hidden and the stored group name and logo are shown.
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.editTextID).getVisibility());
		assertTrue(((ImageView) splash.findViewById(R.id.imageLogo)).getDrawable() instanceof RoundedImage);
		// The later start must bring a new MainActivity to the front on its own, within 15.
		assertTrue(Launcher.runUntil(() -> Launcher.front instanceof MainActivity && Launcher.front != first, 15));
	}

	@Test
	public void loginPassesStraightToMain() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Setting up LoginActivity already starts MainActivity and finishes the login screen.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
