/*
 * Exercises the left drawer's Update Data row. updateData opens it, checks the confirm dialog's
 * title and taps its positive button; the test then waits for the re-sync either to replace the
 * main screen or to report failure. Changing the stored registration name between the two runs
 * makes the second re-sync fail.
 */
package com.dorvevia.application.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.content.DorveviaSharedPreference;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The left drawer's Update Data row, its confirm dialog, the re-sync and its failure. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataTest {

	static String title(Dialog dialog) {
		// Null-safe like StartTest.message, so it can be polled before a dialog exists.
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(com.dorvevia.R.id.title);
		return text == null ? null : text.getText().toString();
	}

	/** Opens the left drawer, taps Update Data and confirms with the dialog's OK. */
	static void updateData(Activity main) {
		MainUi.leftDrawer((MainActivity) main, "Update Data");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Update Database", title(confirm));
		confirm.findViewById(com.dorvevia.R.id.positiveButton).performClick();
		// The dialog closes on OK, before the re-sync has any result.
		assertFalse(confirm.isShowing());
	}

	@Test
	public void updateDataResyncsThenReportsAFailingServer() {
		Launcher.launch();
		Activity main = Launcher.firstRun("hillchurch");
		// a local row the re-sync must bring back
		ModelDirectory.deleteRow_DirectoryContact(main, "1000", null, "directory");
		// After the delete the lookup hands back "*icon*" itself; after the re-sync it must end
		// with the logo path, showing that the row came back from the server.
		assertEquals("*icon*", ModelDirectory.getColumnAByColumnB(main, "*icon*", "picture_path", "name", "directory"));
		updateData(main);
		// A successful re-sync replaces the main screen, so the wait is for a new MainActivity, up
		// to 60.
		assertTrue(Launcher.runUntil(() -> Launcher.front instanceof MainActivity && Launcher.front != main, 60));
		assertTrue(main.isFinishing());
		assertTrue(ModelDirectory.getColumnAByColumnB(main, "*icon*", "picture_path", "name", "directory").endsWith("/pictures/logo-hillchurch.png"));

		// the registration name the server no longer knows: the re-sync fails
		DorveviaSharedPreference.putSharedPreferences(main, "registerationname", "nosuchgroup", null, -1, -1);
		// The new main screen from the first re-sync is the one to update again.
		Activity again = Launcher.front;
		updateData(again);
		assertTrue(Launcher.runUntil(() -> "Update Data Fail".equals(title(ShadowDialog.getLatestDialog())), 60));
		// A failed re-sync keeps the current screen open.
		assertFalse(again.isFinishing());
	}
}
