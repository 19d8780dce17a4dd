/*
 * Drives the main screen through Robolectric as a user would. Each test starts the splash with
 * Launcher.launch and runs a first-run sync for a registration name through Launcher.firstRun,
 * then reads and taps views through MainUi. The helpers settings, right and page build on MainUi's
 * drawer and row taps, so every step opens a drawer, taps a row and lets the app run before
 * anything is checked. Tests share app-wide state through DorveviaSharedPreference and the
 * application shadow's queues of started services and activities, so a value stored before
 * firstRun is seen by the screen it opens.
 */
package com.dorvevia.application.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.project.R;

import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The main screen, its drawers and their pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainScreenHasThemeMessageDrawersAndStartsNotifier() {
		Launcher.launch();
		// a message MelselNasem stored while the main screen was not up
		DorveviaSharedPreference.putSharedPreferences(RuntimeEnvironment.getApplication(), "notification", "Choir practice moves to Friday.", null, -1, -1);
		// The notification is stored before firstRun, so the main screen finds it when it comes
		// up; the two checks below then see it shown in a dialog and consumed.
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");

		// default theme Blue
		assertEquals(main.getResources().getColor(com.dorvevia.R.color.blueBG), toolbarColour(main));
		// Both the toolbar and the activity background must follow the default theme, each
		// compared as a plain ColorDrawable colour.
		assertEquals(main.getResources().getColor(R.color.blueBGPrimary), ((ColorDrawable) main.findViewById(R.id.mainactivity_bg).getBackground()).getColor());

		assertNotNull(MainUi.dialogWith("Choir practice moves to Friday."));
		// The consumed message is overwritten with a single space rather than removed, so the ""
		// default is not what comes back here.
		assertEquals(" ", DorveviaSharedPreference.getSharedPreferences_STRING(main, "notification", ""));

		MainUi.openDrawer(main, Gravity.START);
		ListView left = (ListView) main.findViewById(R.id.left_drawer);
		List<String> rows = new ArrayList<>();
		// Only rows laid out as child views are read, and each row contributes the first text
		// under its title view.
		for (int i = 0; i < left.getChildCount(); i++)
			rows.add(MainUi.texts(left.getChildAt(i).findViewById(com.dorvevia.R.id.title)).get(0));
		assertEquals(Arrays.asList("Default User", "Hill Church", "Update Data", "Settings", "About", "Exit"), rows);

		MainUi.openDrawer(main, Gravity.END);
		ExpandableListView right = (ExpandableListView) main.findViewById(R.id.right_drawer);
		List<String> entries = new ArrayList<>();
		// Groups and their children are flattened in adapter order, so each group name is followed
		// directly by its own children, e.g. "Category" then "directory".
		for (int group = 0; group < right.getExpandableListAdapter().getGroupCount(); group++) {
			entries.add("" + right.getExpandableListAdapter().getGroup(group));
			for (int child = 0; child < right.getExpandableListAdapter().getChildrenCount(group); child++)
				entries.add("" + right.getExpandableListAdapter().getChild(group, child));
		}
		assertEquals(Arrays.asList("Category", "directory", "Account", "Sign In", "Sign Up", "Contact", "More", "Send Message", "Add Contact", "Post"), entries);

		Intent service;
		// Started services are drained one by one until MelselNasem's intent turns up; an empty
		// queue gives null and ends the loop, which makes the assertion below fail.
		do service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (service != null && !service.getComponent().getClassName().equals(MelselNasem.class.getName()));
		assertNotNull(service);
	}

	static int toolbarColour(MainActivity main) {
		// Works only while the theme gives the toolbar a ColorDrawable background; any other
		// drawable fails the cast.
		return ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor();
	}

	/** Opens Settings from the left drawer, taps its row and returns the dialog the row opens. */
	static View settings(MainActivity main, String row, String dialogText) {
		// The Settings page must be shown before its list can be looked up in the content frame.
		MainUi.leftDrawer(main, "Settings");
		ListView settings = (ListView) MainUi.content(main).getView().findViewById(R.id.list_theme);
		// Waits until the settings list is laid out, because tapRow only sees rows that already
		// exist as child views.
		MainUi.rows(settings);
		MainUi.tapRow(settings, row);
		// The decor view is returned so callers can find the dialog's choices and buttons by their
		// text.
		return MainUi.dialogWith(dialogText).getWindow().getDecorView();
	}

	@Test
	public void settingsThemeRestartsMainInItsColoursFontAndUrlAreStored() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		View theme = settings(main, "THEME", "Select Theme Color");
		MainUi.withText(theme, "Red").performClick();
		// opened records the front activity before Apply, so only a freshly created MainActivity
		// counts as the result; the old one must be finishing.
		MainActivity red = MainUi.opened(MainActivity.class, () -> MainUi.tap(theme, "Apply"));
		assertTrue(main.isFinishing());
		assertEquals(red.getResources().getColor(com.dorvevia.R.color.redBG), toolbarColour(red));

		View font = settings(red, "FONT", "Set font for this application");
		MainUi.withText(font, "EnglishMyanmarZawgyiZomi.ttf").performClick();
		MainActivity again = MainUi.opened(MainActivity.class, () -> MainUi.tap(font, "Apply"));
		assertEquals("EnglishMyanmarZawgyiZomi.ttf", DorveviaSharedPreference.getSharedPreferences_STRING(again, "typeface", null));

		View url = settings(again, "URL", "Url For Connectivity");
		((EditText) url.findViewById(R.id.editTextDialogUserInput)).setText("http://directory-app.example/Dorvevia.svc");
		MainUi.tap(url, "OK");
		assertEquals("http://directory-app.example/Dorvevia.svc", DorveviaSharedPreference.getSharedPreferences_STRING(again, "url", null));
	}

	/** Robolectric 4.18.1's own WallpaperManager shadow needs an SDK 36 class (which SDK 35 lacks); About ignores the drawable. */
	@Implements(WallpaperManager.class)
	public static class NoWallpaper {
		@Implementation
		protected Drawable getDrawable() {
			// Returning null is enough because the About page does not use the drawable; the
			// shadow applies only to the test that names it in its Config.
			return null;
		}
	}

	@Test
	@Config(shadows = NoWallpaper.class)
	public void aboutShowsRegistrationGroupYearsAndTheAdsPage() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		MainUi.leftDrawer(main, "About");
		View about = MainUi.content(main).getView();
		String text = ((TextView) about.findViewById(R.id.textViewAbout)).getText().toString();
		// The closing year comes from Year.now(), so the expected text follows the clock on the
		// day the test runs.
		assertTrue(text, text.contains("Registration Name: hillchurch\n\nHill Church android application is Developed and Designed by\n2017 - " + Year.now() + " NORTHWIND."));
		// The WebView shadow records the last URL loaded, here the ads page from the app's assets.
		assertEquals("file:///android_asset/ads/dorvevia_ads.html", shadowOf((WebView) about.findViewById(R.id.webViewAbout)).getLastLoadedUrl());
	}

	@Test
	public void exitAsksAndCancelKeepsTheAppRunning() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		MainUi.leftDrawer(main, "Exit");
		Dialog exit = MainUi.dialogWith("Exit application");
		// Tapping this button dismisses the dialog without finishing the activity.
		MainUi.tap(exit.getWindow().getDecorView(), "Nawlh");
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
	}

	/** Opens the right drawer, taps the row with this text, and lets the app run. */
	static void right(MainActivity main, String row) {
		MainUi.openDrawer(main, Gravity.END);
		MainUi.tapRow((ExpandableListView) main.findViewById(R.id.right_drawer), row);
		// A condition that is never true makes runUntil simply run the app for its full limit.
		Launcher.runUntil(() -> false, 1);
	}

	static void page(MainActivity main, String row, String url) {
		right(main, row);
		// The page must show as a WebView fragment in the content frame and must also set the
		// activity title to the row's text.
		assertEquals(url, shadowOf((WebView) MainUi.content(main).getView()).getLastLoadedUrl());
		assertEquals(row, main.getTitle().toString());
	}

	@Test
	public void rightDrawerPagesOpenTheirLinksWithTitles() throws Exception {
		Launcher.launch();
		// A ward directory is used because its home tabs differ from those of hillchurch.
		MainActivity main = (MainActivity) Launcher.firstRun("riverward");
		// a ward directory's tabs (hillchurch's: HomeTest)
		assertEquals(Arrays.asList("NAME", "ORGANIZATION", "WARD NAME", "NEWs"), HomeTest.captions(main));

		right(main, "Account"); // a group row only opens its group
		assertTrue(MainUi.content(main) instanceof FragmentHome);
		page(main, "Sign In", "https://contacts.example/account/");
		page(main, "Sign Up", "https://contacts.example/pawlmi/");
		page(main, "Contact", "https://contacts.example/contact/");
		// Tapping a group row toggles it, so Account is collapsed again before More is opened.
		right(main, "Account");
		right(main, "More");
		// The group pages end with the group id the server assigned to riverward.
		String group = Launcher.server.groupId("riverward");
		page(main, "Send Message", MainUi.base() + "/page/message/" + group);
		page(main, "Add Contact", MainUi.base() + "/page/addcontact/" + group);
		page(main, "Post", MainUi.base() + "/page/post/" + group);
		// Unlike the three pages above it, this one carries no group id.
		page(main, "Ward Office", MainUi.base() + "/page/office/");
	}
}
