package com.dorvevia.utilities;

import static com.dorvevia.content.DorveviaSharedPreference.*;
import static org.junit.Assert.*;
import static android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;

import android.app.Activity;
import android.view.Window;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The preferences of each type and Config's typeface and theme, the JSON helpers, the full-screen flags. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndJsonTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void preferencesKeepEachTypeAndConfigFallsBackToDefaults() {
		putSharedPreferences(activity, "createVansaal", null, true, -1, -1);
		putSharedPreferences(activity, "size", null, null, 0f, -1);
		putSharedPreferences(activity, "size", null, null, -1, -1); // null or negative values are skipped
		assertTrue(getSharedPreferences_BOOLEAN(activity, "createVansaal", false));
		assertEquals(0f, getSharedPreferences_FLOAT(activity, "size", 1f), 0);

		assertEquals("EnglishMyanmarZawgyiZomi.ttf", Config.getTypeFace(activity));
		Config.setTypeFace(activity, "Other.ttf");
		assertEquals("Other.ttf", Config.getTypeFace(activity));
		Config.setTypeFace(activity, "");
		assertEquals("EnglishMyanmarZawgyiZomi.ttf", Config.getTypeFace(activity));
		assertEquals(2, Config.getThemeColor(activity, 2));
		Config.setThemeColor(activity, 0);
		assertEquals(0, Config.getThemeColor(activity, 2));
	}

	@Test
	public void jsonHelpersReadTheConfigListsOrGiveNull() throws Exception {
		String config = "{\"config\":{\"biaknalate\":[{\"Hilhcian\":\"https://a\"},{\"Hilhcian\":\"b\"}]}}";
		JSONObject object = DorveviaJsonUtilites.getJsonObjectFromString(config, "config");
		JSONArray tables = DorveviaJsonUtilites.getJsonArrayFromJsonObject(object, "biaknalate");
		assertEquals(Arrays.asList("https://a", "b"), DorveviaJsonUtilites.getArrayListFromJsonArray(tables, "Hilhcian", false));
		assertEquals(Arrays.asList("http://a", "b"), DorveviaJsonUtilites.getArrayListFromJsonArray(tables, "Hilhcian", true));
		assertNull(DorveviaJsonUtilites.getJsonObjectFromString("not json", "config"));
		assertNull(DorveviaJsonUtilites.getJsonObjectFromString(config, "none"));
		assertNull(DorveviaJsonUtilites.getJsonArrayFromJsonObject(object, "none"));
		assertNull(DorveviaJsonUtilites.getJsonArrayFromString("{}"));
		assertEquals("[1,2]", DorveviaJsonUtilites.getJsonArrayFromString("{\"a\":[1,2]}", "a").toString());
		// a dialog control's fields: reading stops at the first missing name
		assertEquals("{id=1, type=EditText}", DorveviaJsonUtilites.getKeyValuesFromJsonObject(
				new JSONObject("{\"id\":\"1\",\"type\":\"EditText\",\"validation\":\"x\"}"), "id,type,label,validation").toString());
		assertEquals("{\"b\":2}", DorveviaJsonUtilites.getJsonObjectFromJsonArray(new JSONArray("[{\"a\":1},{\"b\":2}]")).get("1"));
	}

	@Test
	public void fullScreenFlagsAreNeverBothSet() {
		Window window = activity.getWindow();
		DorveviaFullScreenFlags.setWindowFullScreen(window, true);
		assertEquals(FLAG_FULLSCREEN, window.getAttributes().flags & (FLAG_FULLSCREEN | FLAG_FORCE_NOT_FULLSCREEN));
		DorveviaFullScreenFlags.setWindowFullScreen(window, false);
		assertEquals(FLAG_FORCE_NOT_FULLSCREEN, window.getAttributes().flags & (FLAG_FULLSCREEN | FLAG_FORCE_NOT_FULLSCREEN));
	}
}
