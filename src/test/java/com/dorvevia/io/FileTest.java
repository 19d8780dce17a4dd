package com.dorvevia.io;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reading a text file, and the font install on this device without root. */
@RunWith(RobolectricTestRunner.class)
public class FileTest {
	final java.io.File folder = new java.io.File(Environment.getExternalStorageDirectory(), "Dorvevia");

	@Test
	public void readsEveryLineOrNothingForAMissingFile() throws Exception {
		folder.mkdirs();
		Files.write(new java.io.File(folder, "notes.txt").toPath(), "first\nsecond".getBytes(StandardCharsets.UTF_8));
		assertEquals("first\nsecond\n", File.readStringFile(Environment.getExternalStorageDirectory(), "/Dorvevia", "notes.txt"));
		assertEquals("", File.readStringFile(Environment.getExternalStorageDirectory(), "/Dorvevia", "none.txt"));
	}

	@Test
	public void fontInstallReportsEveryRootStepFailedWithoutRoot() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String report = File.overwriteSystemFallback_fontsXML(activity);
		assertEquals("/mnt rw fail\n/system rw fail\n/system/etc rw fail\n/system/etc/fallback_fonts.xml rw fail\n"
				+ "/system/vendor/etc/fallback_fonts.xml rw fail\n/system/fonts rw fail\n"
				+ "Unzip font pakage success\nUnzip xml pakage success\n"
				+ "Backup system/etc/fallback_fonts.xml fail\nBackup system/vendor/etc/fallback_fonts.xml fail\n"
				+ "Copy fallback_fonts.xml to system/etc/fallback_fonts.xml fail\n"
				+ "Copy fallback_fonts.xml to system/vendor/etc/fallback_fonts.xml fail\n"
				+ "Replace font fail\n\nCan't Replace Font Without Rooting Your Phone\n"
				+ "Install Zotuallai font fail\n\nCan't Install Font Without Rooting Your Phone\nTry, Try Text Here...\n", report);
		// the font and the font list are unpacked to the app's private folder for the root copy,
		// not to the shared one, where another app could swap them
		assertFalse(new java.io.File(folder, "EnglishMyanmarZawgyiZomi.ttf").exists());
		assertEquals(759720, new java.io.File(activity.getFilesDir(), "EnglishMyanmarZawgyiZomi.ttf").length());
		assertTrue(new String(Files.readAllBytes(new java.io.File(activity.getFilesDir(), "fallback_fonts.xml").toPath()), StandardCharsets.UTF_8)
				.contains("<file>EnglishMyanmarZawgyiZomi.ttf</file>"));
	}
}
