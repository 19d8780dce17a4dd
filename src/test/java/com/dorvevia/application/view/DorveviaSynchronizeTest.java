/*
 * Starts the splash activity, runs TongdamGuang_FromAssets once, and then checks one sample from
 * each table it fills: a category label, a codesetup id, the directory names in LIST order and the
 * right-menu items. It also checks the stored flag that records the import.
 */
package com.dorvevia.application.view;

import static org.junit.Assert.*;

import android.app.Activity;

import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_DirectoryContact;
import com.dorvevia.database.ObjectRelationalMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tables filled from the bundled JSON assets. */
@RunWith(RobolectricTestRunner.class)
public class DorveviaSynchronizeTest {

	@Test
	public void fromAssetsFillsEveryTable() {
		Activity activity = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		// Checks follow this call directly, so the tables must be filled by the time it returns.
		DorveviaSynchronize.TongdamGuang_FromAssets(activity);

		assertEquals("City", ObjectRelationalMapping.selectHilhcianByID(activity, "20170420050549299CY", "category"));
		assertEquals("20170501000000001", ModelDirectory.getID(activity, "demo", "_registerationname", "codesetup"));
		List<String> names = new ArrayList<>();
		for (Entity_DirectoryContact contact : ModelDirectory.getDataFromSQLite(activity, "name", "name", "", "directory", "LIST"))
			names.add(contact.getName());
		assertEquals(Arrays.asList("Alice Thang", "Ben Khai", "Cora Tong"), names);
		assertEquals(Arrays.asList("directory"), ModelDirectory.getRightMenuItem(activity, "language"));
		// createVansaal is read with a default of false, so true shows that the import stored it.
		assertTrue(DorveviaSharedPreference.getSharedPreferences_BOOLEAN(activity, "createVansaal", false));
	}
}
