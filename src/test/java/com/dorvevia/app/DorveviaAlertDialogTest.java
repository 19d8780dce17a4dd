/*
 * Drives DorveviaAlertDialog under Robolectric. Each test builds a dialog from a JSON list of
 * controls, registers a listener, changes the controls and clicks OK or Cancel. The listener's
 * arguments are collected in result, which is polled until filled because the reply arrives
 * asynchronously. Config's shared result fields are checked before and after a click, showing they
 * return to their empty state so the next dialog starts fresh.
 */
package com.dorvevia.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.*;

import com.dorvevia.R;
import com.dorvevia.utilities.Config;

import java.util.*;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The JSON-built dialog, OK / Cancel reported to the listener, and Config's result states. */
@RunWith(RobolectricTestRunner.class)
public class DorveviaAlertDialogTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/** "OK" or "Cancel", then the three values the listener got */
	final List<Object> result = new ArrayList<>();

	/**
	 * Builds one control entry whose label is its id plus an exclamation mark, so labels such as
	 * a! and blue! can be checked.
	 */
	static String item(String id, String type) {
		return "{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"label\":\"" + id + "!\",\"validation\":\"\"}";
	}

	static final String JSON = "[" + item("name", "EditText") + "," + item("a", "CheckBox") + "," + item("b", "CheckBox") + ","
			+ item("red", "RadioButton") + "," + item("blue", "RadioButton") + "]";

	Dialog open(String json, int defaultRadio) {
		return open(1, json, defaultRadio);
	}

	Dialog open(int dialogId, String json, int defaultRadio) {
		// The listener is registered on a separate DorveviaAlertDialog instance after the dialog
		// already exists, so the reply has to reach it through shared static state.
		Dialog dialog = DorveviaAlertDialog.onCreateDialog(activity, dialogId, defaultRadio, json, "Title", "Message", "OK", "Cancel", "");
		new DorveviaAlertDialog(activity).setDorveviaAlertDialogResultExecute(new DorveviaAlertDialog.DorveviaCustomObjectListener() {
			public void onDorveviaAlertDialogResultOK(HashMap<String, String> edit, ArrayList<String> checked, String radio) {
				result.addAll(Arrays.asList("OK", edit, checked, radio));
			}

			public void onDorveviaAlertDialogResultCancel(HashMap<String, String> edit, ArrayList<String> checked, String radio) {
				result.addAll(Arrays.asList("Cancel", edit, checked, radio));
			}
		});
		return dialog;
	}

	static <T extends android.view.View> T control(Dialog dialog, Object tag) {
		// CheckBoxes are found by an Integer tag (1 for a and 2 for b in JSON); other controls are
		// found by their id string.
		return dialog.findViewById(R.id.contentPanel).findViewWithTag(tag);
	}

	void click(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		// Polls until the listener has filled result, giving up once the limit passed to runUntil
		// runs out.
		Launcher.runUntil(() -> !result.isEmpty(), 5);
	}

	@Test
	public void okReportsTheControlsValues() {
		Dialog dialog = open(JSON, 0);
		assertEquals(Config.DIALOG_RESULT_CODE_NULL, Config.getZawikaemAlertDialogResult());
		((EditText) control(dialog, "name")).setText("Ann");
		assertEquals("a!", ((CheckBox) control(dialog, 1)).getText().toString());
		((CheckBox) control(dialog, 1)).setChecked(true);
		((CheckBox) control(dialog, 2)).setChecked(true);
		((CheckBox) control(dialog, 1)).setChecked(false);
		RadioButton blue = control(dialog, "blue");
		assertEquals("blue!", blue.getText().toString());
		blue.performClick();

		click(dialog, R.id.positiveButton);
		// Only b stays checked, so checked holds its tag as the string 2; the radio value is the
		// id of the clicked button.
		assertEquals(Arrays.asList("OK", map("name", "Ann"), Arrays.asList("2"), "blue"), result);
		assertFalse(dialog.isShowing());
		// the thread resets the shared state for the next dialog
		Launcher.runUntil(() -> Config.getZawikaemAlertDialogEditTextResult() == null, 2);
		assertNull(Config.getZawikaemAlertDialogEditTextResult());
		assertEquals(Config.DIALOG_RESULT_CODE_NULL, Config.getZawikaemAlertDialogResult());
		// Config.running going false shows that the thread which delivered the result has ended.
		assertFalse(Config.running.get());
	}

	@Test
	public void plainTextDialogReportsWhatWasTyped() {
		// Dialog id 0 with empty JSON gives a plain AlertDialog holding one EditText with view id
		// 0, and its text is reported under the key 0.
		AlertDialog dialog = (AlertDialog) open(0, "", 0);
		dialog.show();
		((EditText) dialog.findViewById(0)).setText("Ann");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launcher.runUntil(() -> !result.isEmpty(), 5);
		assertEquals(Arrays.asList("OK", map("0", "Ann"), null, null), result);
	}

	@Test
	public void cancelReportsTheDefaultRadioAndNothingTyped() {
		Dialog dialog = open(JSON, 0);
		click(dialog, R.id.negativeButton);
		// On Cancel the edit map is null and checked is an empty list, while the radio value is
		// the default index 0 written as a string.
		assertEquals(Arrays.asList("Cancel", null, Arrays.asList(), "0"), result);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aLaterDialogStartsFreshWithItsDefaultRadioChecked() {
		Dialog first = open(JSON, 0);
		((EditText) control(first, "name")).setText("Ann");
		click(first, R.id.positiveButton);
		result.clear();

		// With defaultRadio 1, the second radio button starts checked and the first does not.
		Dialog second = open("[" + item("city", "EditText") + "," + item("0", "RadioButton") + "," + item("1", "RadioButton") + "]", 1);
		assertFalse(((RadioButton) control(second, "0")).isChecked());
		assertTrue(((RadioButton) control(second, "1")).isChecked());
		((EditText) control(second, "city")).setText("Oslo");
		click(second, R.id.positiveButton);
		// This JSON has no CheckBox, so checked comes back as null rather than as an empty list.
		assertEquals(Arrays.asList("OK", map("city", "Oslo"), null, "1"), result);
	}

	static HashMap<String, String> map(String key, String value) {
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		return map;
	}
}
