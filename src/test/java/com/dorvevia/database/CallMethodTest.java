package com.dorvevia.database;

import static org.junit.Assert.*;

import android.app.Application;

import com.dorvevia.utilities.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CallMethod.setDataToSQLite: which array each table is read from, and what a bad row or text stores; the helper's close. */
@RunWith(RobolectricTestRunner.class)
public class CallMethodTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void tables() {
		// as the sync names them before the database is first made
		Config.listA = new ArrayList<>(Arrays.asList("category", "codesetup", "directory", "collection"));
	}

	static JSONObject codesetup(String id) throws Exception {
		return new JSONObject().put("dorvevia_codesetup_id", id).put("description", "City " + id).put("registerationname", "reg" + id)
				.put("dorvevia_codesetup_parent_id", "P" + id).put("dorvevia_category_id", "C" + id);
	}

	static JSONObject contact(String id) throws Exception {
		JSONObject row = new JSONObject().put("directory_id", id);
		for (String key : new String[] { "name", "father_name", "email", "socialnetwork_account", "phone", "address", "note", "pawlmi_id",
				"group_id", "family_name_id", "family_name_sub_id", "city_id", "state_id", "picture_path" })
			row.put(key, key + id);
		return row;
	}

	static String json(String array, JSONObject... rows) throws Exception {
		return new JSONObject().put(array, new JSONArray(Arrays.asList(rows))).toString();
	}

	@Test
	public void categoryAndCodesetupAreBothReadFromTheCodesetupArray() throws Exception {
		String text = json("codesetup", codesetup("1"));
		assertTrue(CallMethod.setDataToSQLite(app, "unused", text, "category"));
		assertTrue(CallMethod.setDataToSQLite(app, "unused", text, "codesetup"));
		assertEquals("City 1", ObjectRelationalMapping.selectHilhcianByID(app, "C1", "category"));
		assertEquals("1", ObjectRelationalMapping.selectIDByColumn(app, "reg1", "_registerationname", "codesetup"));
		assertEquals("P1", ObjectRelationalMapping.selectColymnByID(app, "1", "_parentid", "codesetup"));
		assertEquals("C1", ObjectRelationalMapping.selectColymnByID(app, "1", "_codesetupclassid", "codesetup"));
		Entity_CodeSetup row = ObjectRelationalMapping.selectByCodesetupID(app, "1", "codesetup").get(0);
		assertEquals("P1", row.get_parentId());
		assertEquals("reg1", row.get_registerationName());
	}

	@Test
	public void closingAHelperThatNeverOpenedMakesNoDatabase() {
		new DatabaseHelper(app).close();
		assertFalse(app.getDatabasePath("Directory.sqlite").exists());
	}

	@Test
	public void aCodesetupRowMissingAKeyStoresNoneOfTheResponse() throws Exception {
		JSONObject broken = codesetup("2");
		broken.remove("registerationname");
		assertFalse(CallMethod.setDataToSQLite(app, "unused", json("codesetup", codesetup("1"), broken), "codesetup"));
		assertTrue(ObjectRelationalMapping.selectByCodesetupID(app, "1", "codesetup").isEmpty());
	}

	@Test
	public void collectionRowsGoToTheCollectionTable() throws Exception {
		JSONObject row = new JSONObject().put("ID", "7").put("Index", "1").put("Class", "more").put("Thulu", "Post")
				.put("Laimal", "http://example.org/post/").put("Hilhcian", "Posts");
		assertTrue(CallMethod.setDataToSQLite(app, "unused", json("collection", row), "collection"));
		List<Entity_Laimal> more = ObjectRelationalMapping.selectListByClass(app, "more", "collection");
		assertEquals(1, more.size());
		assertEquals("Post", more.get(0).get_thulu());
		assertEquals("http://example.org/post/", more.get(0).get_laimal());
	}

	@Test
	public void otherTablesTakeContactsFromTheNamedArraySkippingOnlyABrokenRow() throws Exception {
		JSONObject broken = contact("2");
		broken.remove("phone");
		assertTrue(CallMethod.setDataToSQLite(app, "members", json("members", contact("1"), broken, contact("3")), "directory"));
		assertEquals("phone1", ObjectRelationalMapping.selectByID(app, "1", "directory").get(0).getPhone());
		assertTrue(ObjectRelationalMapping.selectByID(app, "2", "directory").isEmpty());
		assertEquals("picture_path3", ObjectRelationalMapping.selectByID(app, "3", "directory").get(0).getPicture_path());
	}

	@Test
	public void invalidJsonReturnsFalseAndStoresNothing() throws Exception {
		assertTrue(CallMethod.setDataToSQLite(app, "members", json("members", contact("1")), "directory"));
		assertFalse(CallMethod.setDataToSQLite(app, "members", "<html>Service unavailable</html>", "directory"));
		assertEquals(1, ObjectRelationalMapping.selectByID(app, "1", "directory").size());
	}
}
