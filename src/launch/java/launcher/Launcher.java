/*
 * Runs the app under Robolectric against a local DirectoryServer, drives its first screen and
 * records each screen that reaches the front. launch starts the server once and opens the splash
 * activity, and firstRun feeds the registration name in through tapContinue. runUntil advances the
 * main looper step by step, builds each activity the app asks for and passes it to show, which
 * makes it front. The static fields front, shown and shots are shared by all calls, so launch must
 * run before the others, which all read front.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.dorvevia.application.view.ActivitySplash;
import com.dorvevia.project.R;

import directoryserver.DirectoryServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start command: the app in its host, Robolectric, as the launcher starts it, with the
 * directory server stand-in. It types the registration name given as -Dregistration=NAME into the
 * splash screen and taps Continue, then lets the app run on its own, starting each activity it
 * asks for, and prints and saves (target/screens/) each screen that comes to the front. Tests
 * drive the app through the same calls. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	/**
	 * Created on the first launch and kept for the rest of the JVM, so later launches reuse the
	 * same server and its data.
	 */
	public static DirectoryServer server;
	/**
	 * The activity last passed to show, and the one that tapContinue, runUntil and shot read their
	 * views from.
	 */
	public static Activity front;
	/**
	 * The fragment or dialog last recorded, compared by identity so each screen is recorded once;
	 * launch resets it.
	 */
	static Object shown;
	/**
	 * Running number for file names, incremented before use, so the first saved file is
	 * 01-ActivitySplash.png.
	 */
	static int shots;
	/**
	 * Only start sets this, so tests calling these methods print screen names but write no PNGs.
	 */
	static boolean saveScreens;

	@Test
	public void start() {
		saveScreens = true;
		// An unset property gives the empty name, which skips registration and only records the
		// splash screen and what follows it.
		String name = System.getProperty("registration", "");
		launch();
		if (!name.isEmpty()) firstRun(name);
		// A condition that is never true makes runUntil use all 3 seconds (30 steps), recording
		// any screens that appear after registration.
		runUntil(() -> false, 3);
	}

	/** Types the name into the splash screen and taps Continue. */
	public static void tapContinue(Activity splash, String name) {
		((EditText) splash.findViewById(R.id.editTextID)).setText(name);
		splash.findViewById(R.id.buttonContinue).performClick();
	}

	/** Types the name into the splash screen, taps Continue and waits for the home screen. */
	public static Activity firstRun(String name) {
		tapContinue(front, name);
		// Waits up to 90 seconds (900 steps) for a content_frame fragment whose view holds
		// tab_layout; front is returned whether or not that happened in time.
		runUntil(() -> shown instanceof Fragment && ((Fragment) shown).getView() != null
				&& ((Fragment) shown).getView().findViewById(R.id.tab_layout) != null, 90);
		return front;
	}

	/** Starts the stand-in once, points the app's server name at it, and opens the splash screen. */
	public static Activity launch() {
		if (server == null) {
			server = new DirectoryServer(new File("stubs/server/data"));
			try {
				// An IOException from starting the server becomes an IllegalStateException, which
				// ends the run.
				DirectoryServer.pointAppAtThisServer(server.start());
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// Cleared so the first fragment or dialog after a relaunch is recorded as new.
		shown = null;
		// setup takes the activity through create, start, resume and becoming visible before show
		// records it.
		return show(Robolectric.buildActivity(ActivitySplash.class, new Intent(Intent.ACTION_MAIN)).setup().get());
	}

	/**
	 * Lets the app run: the main looper and its clock in 100 ms steps, its background threads in
	 * real time, each activity it starts created as Android would; true once done says so.
	 */
	public static boolean runUntil(BooleanSupplier done, int seconds) {
		// For example, seconds 3 gives 30 steps and 3 s of looper time, plus 20 ms of real sleep
		// per step.
		for (int step = 0; step < seconds * 10; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// getNextStartedActivity removes the intent it returns, so each request is built once,
			// at most one per step; an intent with no component is taken and dropped.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				try {
					// The class is loaded by the component's name and built with the same intent,
					// so the activity can read its extras.
					show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			// Only a FragmentActivity can have a fragment in content_frame; any other activity
			// gives null here.
			Object now = front instanceof FragmentActivity
					? ((FragmentActivity) front).getSupportFragmentManager().findFragmentById(R.id.content_frame) : null;
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A showing dialog counts only when there is no such fragment and it is not the one
			// already recorded.
			if (dialog != null && dialog.isShowing() && dialog != shown && now == null) now = dialog;
			if (now != null && now != shown) {
				shown = now;
				shot(front.getClass().getSimpleName() + "-" + now.getClass().getSimpleName());
			}
			if (done.getAsBoolean()) return true;
			try {
				// The real sleep gives the app's background threads time to finish work that the
				// looper is waiting on.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early with false.
				return false;
			}
		}
		// One last check covers work that finished during the final sleep.
		return done.getAsBoolean();
	}

	/**
	 * Makes the activity front, settles the main looper and records the screen; launch and
	 * runUntil pass every new activity through here.
	 */
	public static Activity show(Activity activity) {
		front = activity;
		// Runs everything already posted to the main looper, without moving its clock, so layout
		// is done before the shot.
		shadowOf(Looper.getMainLooper()).idle();
		shot(activity.getClass().getSimpleName());
		return activity;
	}

	/** Prints the screen's name and draws it, with a dialog that shows over it, to a PNG. */
	static void shot(String name) {
		System.out.println("screen: " + name);
		if (!saveScreens) return;
		View root = front.getWindow().getDecorView();
		// A decor view that is not laid out yet has width 0, so only the name is printed and shots
		// does not advance.
		if (root.getWidth() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
			View top = dialog.getWindow().getDecorView();
			// Centres the dialog's window over the activity: a 1080-wide bitmap and a 900-wide
			// dialog shift it right by 90 pixels.
			canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// %02d pads to two digits, so the files sort in the order the screens were shown up to 99;
		// the 100th is 100-name.png.
		File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
