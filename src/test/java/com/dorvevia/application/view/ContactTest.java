/*
 * End-to-end tests that launch the whole app against Launcher's test server, pick a group on first
 * run, and work through a contact's details screen and its edit form. MainUi helpers find pages,
 * rows and texts, and wait for the next activity to open. The form tests check both the server's
 * copy and the local SQLite row after Save and Delete. They also check that an unreachable server
 * leaves both copies unchanged.
 */
package com.dorvevia.application.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_DirectoryContact;
import com.dorvevia.graphics.RoundedImage;
import com.dorvevia.project.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A contact's details and its edit form. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	@Test
	public void detailsShowRowsImageSmsAndCallPerNumberInfoAndSwipeBack() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		ActivityLaimai details = MainUi.opened(ActivityLaimai.class, () -> MainUi.tapRow(MainUi.page(main, 0), "Thang Tonsing"));

		// Texts come in screen order: each labelled field, then an SMS and CALL pair for every
		// comma-separated phone number.
		assertEquals(Arrays.asList("Thang Tonsing", "Father", "Kham Tonsing", "Email", "thang@example.org", "SocialAcc", "thang.tonsing",
				"FamilyName", "Tonsing", "City", "Kalay", "Mobile", "0942000001,0942000002", "Address", "12 Hill Road, Kalay", "About", "Choir leader",
				"SMS", "0942000001", "CALL", "SMS", "0942000002", "CALL"), MainUi.texts(details.findViewById(R.id.linearLayoutSMSCALL)));
		ImageView picture = (ImageView) details.findViewById(R.id.imageView);
		// The picture loads asynchronously and is shown as a RoundedImage once it is ready.
		assertTrue(Launcher.runUntil(() -> picture.getDrawable() instanceof RoundedImage, 10));

		// The parent of the number's text holds SMS as child 0 and CALL as child 2.
		ViewGroup second = (ViewGroup) MainUi.withText(details.getWindow().getDecorView(), "0942000002").getParent();
		second.getChildAt(2).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// CALL opens the dialer with the number filled in rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:0942000002", call.getDataString());
		second.getChildAt(0).performClick();
		assertEquals("sms:0942000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		details.findViewById(R.id.imageViewInfo).performClick();
		assertNotNull(MainUi.dialogWith("SAMPLEAPP"));

		View scroll = details.findViewById(R.id.scrollViewLaimai);
		swipe(scroll, 300, 420); // too steep: not a swipe back
		assertFalse(details.isFinishing());
		// Moving 250 right and 20 down counts as a swipe back and finishes the activity, where 250
		// right and 120 down did not.
		swipe(scroll, 300, 320);
		assertTrue(details.isFinishing());
	}

	static void swipe(View view, float toX, float toY) {
		// Both swipes start at the same point and take the same time, so only the end position
		// differs between calls.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	static Entity_DirectoryContact localRow(Context context, String id) {
		List<Entity_DirectoryContact> rows = ModelDirectory.getDataFromSQLite(context, id, "", "", "directory", "ID");
		// Returns null once the row is gone, which the delete check relies on.
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Test
	public void formSavesAndDeletesOnServerAndLocallyAndCloses() throws Exception {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("riverward");
		ListView names = MainUi.page(main, 0);
		MainUi.rows(names);
		ActivityEndik form = MainUi.opened(ActivityEndik.class, () -> MainUi.withText(names.getChildAt(0), "EDIT").performClick());
		View root = form.getWindow().getDecorView();
		Spinner ward = (Spinner) root.findViewWithTag("spinnerB");
		// Both spinners must list the same choices.
		for (Spinner spinner : new Spinner[] { (Spinner) root.findViewWithTag("spinnerA"), ward }) {
			List<String> choices = new ArrayList<>(); // the group's codesetup rows of the ward class
			for (int i = 0; i < spinner.getAdapter().getCount(); i++) choices.addAll(MainUi.texts(spinner.getAdapter().getDropDownView(i, null, spinner)));
			assertEquals(Arrays.asList("Health Office", "Ward 1", "Ward 2"), choices);
		}

		((EditText) MainUi.withText(root, "3 River Lane, Ward 1")).setText("9 New Road, Ward 2");
		ward.setSelection(2);
		// The condition never holds, so this only lets pending main-thread work from setSelection
		// run before Save is tapped.
		Launcher.runUntil(() -> false, 1);
		MainUi.tap(root, "Save");
		// Save finishes asynchronously, so the local row is polled until it carries the new
		// address.
		assertTrue(Launcher.runUntil(() -> "9 New Road, Ward 2".equals(localRow(main, "2001").getAddress()), 10));
		JSONObject server = Launcher.server.contact("2001");
		assertEquals("9 New Road, Ward 2", server.getString("address"));
		// Selection 2 is Ward 2, and its code id is stored as city_id on the server and locally.
		assertEquals("20170501100000033", server.getString("city_id"));
		assertEquals("20170501100000033", localRow(main, "2001").getCity_id());
		MainUi.tap(root, "Close");
		assertTrue(form.isFinishing());

		ActivityEndik other = MainUi.opened(ActivityEndik.class, () -> MainUi.withText(names.getChildAt(1), "EDIT").performClick());
		MainUi.tap(other.getWindow().getDecorView(), "Delete");
		assertTrue(Launcher.runUntil(other::isFinishing, 10));
		// The deleted contact is gone from both the server and SQLite.
		assertNull(Launcher.server.contact("2002"));
		assertNull(localRow(main, "2002"));
	}

	@Test
	public void saveWithServerOutOfReachSaysSoAndChangesNothing() throws Exception {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		MainUi.rows(NewsTest.newsTab(main)); // the news reply is read, and the stored reply cleared
		MainUi.tab(main, 0);
		ListView names = MainUi.page(main, 0);
		MainUi.rows(names);
		ActivityEndik form = MainUi.opened(ActivityEndik.class, () -> MainUi.withText(names.getChildAt(0), "EDIT").performClick());
		int closedPort;
		// Binds a free port and closes it at once, so connecting to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// Storing that port as baseurl makes Save's request fail to connect.
		DorveviaSharedPreference.putSharedPreferences(form, "baseurl", "http://127.0.0.1:" + closedPort, null, -1, -1);
		View root = form.getWindow().getDecorView();
		((EditText) MainUi.withText(root, "Treasurer")).setText("Treasurer and clerk");
		MainUi.tap(root, "Save");
		assertTrue(Launcher.runUntil(() -> ShadowToast.getLatestToast() != null
				&& MainUi.texts(ShadowToast.getLatestToast().getView()).contains("Can't connect right now."), 10));
		// Neither the local row nor the server's copy takes the new note.
		assertEquals("Treasurer", localRow(main, "1002").getNote());
		assertEquals("Treasurer", Launcher.server.contact("1002").getString("note"));
	}
}
