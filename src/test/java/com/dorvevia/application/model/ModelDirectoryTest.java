/*
 * Loads the category, codesetup, directory and collection tables from JSON assets before every
 * test, then checks ModelDirectory's queries against the known rows. select runs getDataFromSQLite
 * in a given mode and maps each contact to either its name or its hilhcian value. The expectations
 * cover ordering, LIKE matching, exact id lookup and what single-value lookups return when nothing
 * matches.
 */
package com.dorvevia.application.model;

import static org.junit.Assert.*;

import android.app.Application;

import com.dorvevia.database.CallMethod;
import com.dorvevia.database.Entity_CodeSetup;
import com.dorvevia.database.Entity_DirectoryContact;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ModelDirectory's select modes over the bundled asset tables: contacts 2 Alice Thang (family Khai,
 * city Kalay), 3 Ben Khai (Khai, Yangon), 4 Cora Tong (Tong, Kalay) and the *icon* row.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelDirectoryTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fillFromAssets() {
		// Config.listA is static, so it is set again before every test.
		Config.listA = new ArrayList<>(Arrays.asList("category", "codesetup", "directory", "collection"));
		// Each pair is the asset name and the second argument for setDataToSQLite; category is
		// passed codesetup there.
		String[][] tables = { { "category", "codesetup" }, { "codesetup", "codesetup" }, { "directory", "directory" }, { "collection", "collection" } };
		for (String[] table : tables)
			assertTrue(CallMethod.setDataToSQLite(app, table[1], Utilities.loadJSON_String_FromAsset(app, "", table[0]), table[0]));
	}

	List<String> select(String key, String column, String like, String mode, boolean hilhcian) {
		List<String> values = new ArrayList<>();
		for (Entity_DirectoryContact contact : ModelDirectory.getDataFromSQLite(app, key, column, like, "directory", mode))
			values.add(hilhcian ? contact.get_hilhcian() : contact.getName());
		return values;
	}

	static List<String> sorted(List<String> list) {
		Collections.sort(list);
		return list;
	}

	@Test
	public void listOrdersByNameFamilyOrCityWithoutTheIcon() {
		assertEquals(Arrays.asList("Alice Thang", "Ben Khai", "Cora Tong"), select("name", "name", "", "LIST", false));
		// In LIST mode the column decides the order, and hilhcian holds the codesetup description
		// for the code in that column, such as the family Khai.
		assertEquals(Arrays.asList("Khai", "Khai", "Tong"), select("name", "family_name_sub_id", "", "LIST", true));
		assertEquals(Arrays.asList("Kalay", "Kalay", "Yangon"), select("name", "city_id", "", "LIST", true));
	}

	@Test
	public void listLikeSearchesPhoneFirstElseTheTabColumn() {
		// With the key phone, the like text is matched against phone numbers whatever the column
		// is; 0934 appears in Ben Khai's second number.
		assertEquals(Arrays.asList("Ben Khai"), select("phone", "name", "0934", "LIST_LIKE", false));
		assertEquals(Arrays.asList("Cora Tong"), select("name", "name", "Tong", "LIST_LIKE", false));
		// Kha matches inside both Khai families; the list is sorted before comparing, so only
		// which rows come back is checked.
		assertEquals(Arrays.asList("Alice Thang", "Ben Khai"), sorted(select("name", "family_name_sub_id", "Kha", "LIST_LIKE", false)));
		assertEquals(Arrays.asList("Ben Khai"), select("name", "city_id", "Yang", "LIST_LIKE", false));
		// The icon row never comes back from a search, even when its text matches.
		assertTrue(select("name", "name", "icon", "LIST_LIKE", false).isEmpty());
	}

	@Test
	public void idModeGivesTheWholeRowAndAnUnknownModeNothing() {
		List<Entity_DirectoryContact> rows = ModelDirectory.getDataFromSQLite(app, "3", null, null, "directory", "ID");
		assertEquals(1, rows.size());
		assertEquals("0923456789,0934567890", rows.get(0).getPhone());
		assertEquals("20170501000000022", rows.get(0).getCity_id());
		// The mode is matched case-sensitively: lower-case id gives an empty list, not an error.
		assertTrue(ModelDirectory.getDataFromSQLite(app, "3", null, null, "directory", "id").isEmpty());
	}

	@Test
	public void singleValueLookupsGiveTheInputBackWhenNothingMatches() {
		assertEquals("Yangon", ModelDirectory.getHilhcian(app, "20170501000000022", "codesetup"));
		// When no row has that id, the input itself comes back.
		assertEquals("99", ModelDirectory.getHilhcian(app, "99", "codesetup"));
		assertEquals("20170329115400747", ModelDirectory.getColumn(app, "20170501000000001", "_parentid", "codesetup"));
		assertEquals("99", ModelDirectory.getColumn(app, "99", "_parentid", "codesetup"));
		assertEquals("20170501000000001", ModelDirectory.getID(app, "demo", "_registerationname", "codesetup"));
		assertEquals("0", ModelDirectory.getID(app, "0", "_registerationname", "codesetup"));
		assertEquals("0945678901", ModelDirectory.getColumnAByColumnB(app, "Cora Tong", "phone", "name", "directory"));
		assertEquals("Nobody", ModelDirectory.getColumnAByColumnB(app, "Nobody", "phone", "name", "directory"));
	}

	@Test
	public void codeSetupByGroupAndCategorySortedByDescription() {
		List<String> families = new ArrayList<>();
		// The arguments are the group id and then the category id, and rows come back sorted by
		// description.
		for (Entity_CodeSetup row : ModelDirectory.selectCodeSetupByCategoryId(app, "20170501000000001", "20170420050705276FE", "codesetup"))
			families.add(row.get_description());
		assertEquals(Arrays.asList("Khai", "Tong"), families);
		// A group with no rows under that category gives an empty list.
		assertTrue(ModelDirectory.selectCodeSetupByCategoryId(app, "20170501000000002", "20170420050705276FE", "codesetup").isEmpty());
	}

	@Test
	public void rightMenuItemsByClass() {
		assertEquals(Arrays.asList("directory"), ModelDirectory.getRightMenuItem(app, "language"));
		// For more, each entry is a label and a URL joined by a comma.
		assertEquals(Arrays.asList("Send Message,http://directory-app.example/directory/message/", "Post,http://directory-app.example/directory/post/"),
				ModelDirectory.getRightMenuItem(app, "more"));
		assertTrue(ModelDirectory.getRightMenuItem(app, "account").isEmpty());
		// A null class gives an empty list instead of throwing.
		assertTrue(ModelDirectory.getRightMenuItem(app, null).isEmpty());
	}
}
