/*
 * Checks that DorveviaProgressDialog's static showDialog and dismissDialog handle one dialog at a
 * time, and that DorveviaService's onBind returns null.
 */
package com.dorvevia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorvevia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two progress dialogs shown and dismissed; DorveviaService accepts no binding. */
@RunWith(RobolectricTestRunner.class)
public class DorveviaProgressDialogTest {
	@Test
	public void bothKindsShowAndDismissOneAfterTheOther() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Kind 0 gives a ProgressDialog; with an empty message it shows Loading... instead.
		ProgressDialog bar = (ProgressDialog) DorveviaProgressDialog.showDialog(activity, 0, "");
		assertTrue(bar.isShowing());
		assertEquals("Loading...", shadowOf(bar).getMessage().toString());
		DorveviaProgressDialog.dismissDialog();
		assertFalse(bar.isShowing());

		// Kind 1 gives a custom dialog that shows the given text in loading_textview.
		Dialog custom = DorveviaProgressDialog.showDialog(activity, 1, "Nasem...");
		assertTrue(custom.isShowing());
		assertEquals("Nasem...", ((TextView) custom.findViewById(R.id.loading_textview)).getText().toString());
		// dismissDialog takes no argument, so it acts on whichever dialog was shown last.
		DorveviaProgressDialog.dismissDialog();
		assertFalse(custom.isShowing());
		// Any other kind gives no dialog at all.
		assertNull(DorveviaProgressDialog.showDialog(activity, 2, "x"));
	}

	@Test
	public void serviceAcceptsNoBinding() {
		assertNull(Robolectric.setupService(DorveviaService.class).onBind(new Intent()));
	}
}
