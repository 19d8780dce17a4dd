package com.dorvevia.database;

import static com.dorvevia.database.ObjectRelationalMapping.*;
import static org.junit.Assert.*;

import android.content.Context;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ObjectRelationalMapping's image table: insert, select by id / status / limit, status update. */
@RunWith(RobolectricTestRunner.class)
public class ImageTableTest {
	final Context context = RuntimeEnvironment.getApplication();

	static Entity_Image image(String id) {
		Entity_Image image = new Entity_Image();
		image.set_id(id);
		image.set_imagelink("http://pictures/" + id + ".png");
		image.set_image(new byte[] { 1, 2, Byte.parseByte(id) });
		image.set_hilhcian("picture " + id);
		image.set_status("FALSE");
		return image;
	}

	static List<String> ids(List<Entity_Image> images) {
		List<String> ids = new ArrayList<>();
		for (Entity_Image image : images)
			ids.add(image.get_id());
		return ids;
	}

	@Test
	public void storesPicturesAndSelectsThemByIdAndStatus() {
		DatabaseHelper helper = new DatabaseHelper(context);
		helper.getWritableDatabase().execSQL(SQL_CREATE_TABLE_IMAGE("image"));
		helper.close();
		insertEntity_Image(context, Arrays.asList(image("9")), "image");
		insertEntity_Image(context, Arrays.asList(image("1"), image("2"), image("3")), "image"); // replaces the rows
		Entity_Image one = selectByID_Image(context, "1", "image").get(0);
		assertEquals("http://pictures/1.png", one.get_imagelink());
		assertArrayEquals(new byte[] { 1, 2, 1 }, one.get_image());
		assertEquals("picture 1", one.get_hilhcian());
		assertEquals("FALSE", one.get_status());
		assertTrue(selectByID_Image(context, "9", "image").isEmpty());

		updateRow_Image(context, "TRUE", "2", "image");
		updateRow_Image(context, "TRUE", "3", "image");
		List<Entity_Image> shown = selectList_ID_Image(context, "TRUE", "image");
		assertEquals(Arrays.asList("2", "3"), ids(shown));
		assertNull(shown.get(0).get_imagelink()); // only the id is read
		assertEquals("picture 2", selectLimit_Image(context, "TRUE", 1, "image").get(0).get_hilhcian());
		assertEquals(1, selectLimit_Image(context, "TRUE", 1, "image").size());
		updateRow_Image(context, "FALSE", "1", "image"); // FALSE resets every row
		assertEquals(Arrays.asList("1", "2", "3"), ids(selectLimit_Image(context, "FALSE", -1, "image")));
	}
}
