/*
 * Checks DorveviaToast under Robolectric with the theme set to colour 0 on a real test activity. A
 * plain toast must show its text on the theme's red with white text as a long toast, and one made
 * after setError() must use translucent red with translucent white text. The helper shown() sets
 * the text and shows the toast, confirms it is the toast the shadow last recorded, and returns its
 * TextView for the colour checks.
 */
package com.dorvevia.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.utilities.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A toast in the theme's colours, and one turned into an error. */
@RunWith(RobolectricTestRunner.class)
public class DorveviaToastTest {
	static TextView shown(DorveviaToast toast, String text) {
		toast.setText(text);
		toast.show();
		// assertSame proves show() reached the platform toast, so the later getLatestToast() call
		// reads this same toast's duration.
		assertSame(toast, ShadowToast.getLatestToast());
		assertEquals(text, ((TextView) toast.getView()).getText().toString());
		return (TextView) toast.getView();
	}

	@Test
	public void showsTheTextInTheThemeColoursOrAsAnError() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Config.setThemeColor(activity, 0); // Red, light text on it
		TextView view = shown(new DorveviaToast(activity), "Saved");
		assertEquals(Color.rgb(244, 67, 54), ((ColorDrawable) view.getBackground()).getColor());
		assertEquals(Color.WHITE, view.getCurrentTextColor());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		DorveviaToast error = new DorveviaToast(activity);
		// setError() runs before shown() sets the text and shows the toast, so the error colours
		// must already be in the view when it appears.
		error.setError();
		view = shown(error, "Can't connect right now.");
		assertEquals(0x99FF0000, ((ColorDrawable) view.getBackground()).getColor());
		assertEquals(0x99FFFFFF, view.getCurrentTextColor());
	}
}
