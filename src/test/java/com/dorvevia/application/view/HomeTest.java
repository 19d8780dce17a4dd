/*
 * Launches the app with the hillchurch group and checks the home screen: the tab captions, the
 * search box with its suggestion list, and the NAME, FAMILY NAME and CITY NAME pages. Tapping a
 * row opens the details screen, its EDIT text opens the edit form, and a long press asks before
 * editing. Back is checked to close the drawer first and then clear the search, without finishing
 * the activity.
 */
package com.dorvevia.application.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvevia.project.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen, its search and its contact tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static List<String> captions(MainActivity main) {
		TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
		List<String> captions = new ArrayList<>();
		// Concatenating with an empty string turns a null tab text into the word null instead of
		// failing.
		for (int i = 0; i < tabs.getTabCount(); i++) captions.add("" + tabs.getTabAt(i).getText());
		return captions;
	}

	@Test
	public void searchFindsPhonesOrTheTabsColumnAndOpensDetailsAndEdit() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		// hillchurch's group is a family directory (riverward's, a ward one: see MainActivityTest)
		assertEquals(Arrays.asList("NAME", "FAMILY NAME", "CITY NAME", "NEWs"), captions(main));

		EditText search = (EditText) main.findViewById(R.id.textSearch);
		ListView suggestions = (ListView) main.findViewById(R.id.listViewSearchSuggestion);
		// Six digits match inside a phone number, so this partial number finds Thang Tonsing.
		search.setText("000001");
		assertEquals(Arrays.asList("Thang Tonsing | 0942000001,0942000002 | EDIT"), MainUi.rows(suggestions));
		search.setText("+959420000003"); // a whole number, past an int
		assertEquals(Arrays.asList("Mary Guite | +959420000003 | EDIT"), MainUi.rows(suggestions));
		search.setText("Tedim"); // the NAME tab searches names: no one is called Tedim
		// The adapter is still there but holds no rows.
		assertEquals(0, suggestions.getAdapter().getCount());
		MainUi.tab(main, 2);
		search.setText("Tedim"); // the CITY NAME tab searches cities
		// The same text now matches Mary Guite's city, so the column searched follows the selected
		// tab.
		assertEquals(Arrays.asList("Mary Guite | Tedim | EDIT"), MainUi.rows(suggestions));

		assertTrue(MainUi.screen(MainUi.opened(ActivityLaimai.class, () -> MainUi.tapRow(suggestions, "Mary Guite"))).contains("Mary Guite"));
		assertTrue(MainUi.screen(MainUi.opened(ActivityEndik.class, () -> MainUi.withText(suggestions, "EDIT").performClick())).contains("Mary Guite"));

		// Back first closes an open drawer, then hides the suggestions
		MainUi.openDrawer(main, Gravity.START);
		main.onBackPressed();
		// The first Back only closed the drawer, so the one suggestion is still listed.
		assertEquals(1, suggestions.getAdapter().getCount());
		main.onBackPressed();
		// The second Back removes the adapter and empties the box, while the activity stays open.
		assertNull(suggestions.getAdapter());
		assertEquals("", search.getText().toString());
		assertFalse(main.isFinishing());
	}

	@Test
	public void nameTabListsContactsByNameAndOpensDetailsAndEdit() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		ListView names = MainUi.page(main, 0);
		assertEquals(Arrays.asList("Mary Guite | +959420000003 | EDIT", "Thang Tonsing | 0942000001,0942000002 | EDIT"), MainUi.rows(names));

		assertTrue(MainUi.screen(MainUi.opened(ActivityLaimai.class, () -> MainUi.tapRow(names, "Thang Tonsing"))).contains("Thang Tonsing"));
		assertTrue(MainUi.screen(MainUi.opened(ActivityEndik.class, () -> MainUi.withText(names.getChildAt(0), "EDIT").performClick())).contains("Mary Guite"));
	}

	@Test
	public void familyAndCityTabsJoinCodesetupAndLongPressAsksBeforeEdit() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		MainUi.tab(main, 1);
		ListView families = MainUi.page(main, 1), cities = MainUi.page(main, 2);
		assertEquals(Arrays.asList("Mary Guite | Guite | EDIT", "Thang Tonsing | Tonsing | EDIT"), MainUi.rows(families));
		// The city page is ordered by city, Kalay before Tedim, so its rows come in a different
		// order from the family page.
		assertEquals(Arrays.asList("Thang Tonsing | Kalay | EDIT", "Mary Guite | Tedim | EDIT"), MainUi.rows(cities));

		assertTrue(families.getChildAt(0).performLongClick()); // consumed: no row click follows
		// The dialog names the long-pressed contact, and the form opens only after Edit is tapped.
		Dialog ask = MainUi.dialogWith("You can edit selected item. Mary Guite");
		assertTrue(MainUi.screen(MainUi.opened(ActivityEndik.class, () -> MainUi.tap(ask.getWindow().getDecorView(), "Edit"))).contains("Mary Guite"));

		assertTrue(cities.getChildAt(0).performLongClick());
		Dialog askCity = MainUi.dialogWith("You can edit selected item. Thang Tonsing");
		assertTrue(MainUi.screen(MainUi.opened(ActivityEndik.class, () -> MainUi.tap(askCity.getWindow().getDecorView(), "Edit"))).contains("Thang Tonsing"));
	}
}
