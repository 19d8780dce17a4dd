package com.dorvevia.io;

import android.content.Context;
import android.os.Environment;

import com.stericson.RootTools.RootTools;
import com.dorvevia.app.DorveviaProgressDialog;
import com.dorvevia.utilities.Utilities;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * @description Reads and writes files on the internal and external file systems.
 */
public class File {
	
	private static final String TAG = "MEDIA";
	/**
	 * Resolved once, when the class loads; e.g. a storage root of /storage/emulated/0 gives
	 * /storage/emulated/0/Dorvevia.
	 */
	private static String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dorvevia";
	
	/**
	 * Volatile so a value written by one thread is seen by others without locking; starts as true.
	 */
	public static volatile boolean parsingComplete = true;

	/**
	 * Returns true only for MEDIA_MOUNTED; a read-only mount is reported as readable but returns
	 * false.
	 */
	private boolean checkExternalMediaWritable(){

		// Note test is for readable AND writable.
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();

		if ( Environment.MEDIA_MOUNTED.equals(state) ) {
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ) {
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but all we need
			//  to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		Utilities.logi("File:", "\n\nEXTERNAL MEDIA: readable="+mExternalStorageAvailable+" writable="+mExternalStorageWriteable);
		
		return mExternalStorageWriteable;
	}

	/**
	 * The directory is built by plain string concatenation, so subfolder must carry its own
	 * leading separator; e.g. /sdcard plus "/Dorvevia" gives /sdcard/Dorvevia. Every line gets
	 * '\n', including the last one. On any IOException, including a missing file, whatever was
	 * read so far is returned, which is an empty string if nothing was read.
	 */
	public static String readStringFile(java.io.File sdcard, String subfolder, String fileNameWithExtension) {
		
		java.io.File file = new java.io.File(sdcard + subfolder, fileNameWithExtension);
		StringBuilder text = new StringBuilder();

		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
		}
		catch (IOException e) {
		}
		return text.toString();
	}

	/**
	 * Remounts system paths read-write, writes an edited fallback_fonts.xml to the app folder,
	 * copies assets, then backs up and replaces system files. Returns one success or fail line per
	 * step. A failed step never stops the later ones.
	 */
	public static String overwriteSystemFallback_fontsXML(Context c) {
		RootTools.isRootAvailable();
		StringBuilder stringBuilder = new StringBuilder();

		if(RootTools.remount("/mnt", "rw")) {
			stringBuilder.append("/mnt rw success" + "\n");
		} else {
			stringBuilder.append("/mnt rw fail" + "\n");
		}

		if(RootTools.remount("/system", "rw")) {
			stringBuilder.append("/system rw success" + "\n");
		} else {
			stringBuilder.append("/system rw fail" + "\n");
		}

		if(RootTools.remount("/system/etc", "rw")) {
			stringBuilder.append("/system/etc rw success" + "\n");
		} else {
			stringBuilder.append("/system/etc rw fail" + "\n");
		}
		
		if(RootTools.remount("/system/etc/fallback_fonts.xml", "rw")) {
			stringBuilder.append("/system/etc/fallback_fonts.xml rw success" + "\n");
		} else {
			stringBuilder.append("/system/etc/fallback_fonts.xml rw fail" + "\n");
		}
		
		if(RootTools.remount("/system/vendor/etc/fallback_fonts.xml", "rw")) {
			stringBuilder.append("/system/vendor/etc/fallback_fonts.xml rw success" + "\n");
		} else {
			stringBuilder.append("/system/vendor/etc/fallback_fonts.xml rw fail" + "\n");
		}

		if(RootTools.remount("/system/fonts", "rw")) {
			stringBuilder.append("/system/fonts rw success" + "\n");
		} else {
			stringBuilder.append("/system/fonts rw fail" + "\n");
		}
		
		java.io.File systemFontsXml = new java.io.File("system/etc", "fallback_fonts.xml");
		StringBuilder text = new StringBuilder();

		try (BufferedReader br = new BufferedReader(new FileReader(systemFontsXml))) {
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
		}
		catch (IOException e) {
		}
		
		// Add a family entry for the Zomi font before the closing familyset tag
		String data = text.toString();
		// Replaces every "</familyset>" occurrence. If the tag is absent or nothing was read, data
		// is left unchanged and is written out as is.
		data = data.replace("</familyset>"
			,"   <family>\n"
			+"       <fileset>\n"
			+"       <!-- add by Tolvane and Dorvevia (11ac0-11aff Zomi Zotuallai unicode) circle 2016 october -->\n"
			+"       <file>EnglishMyanmarZawgyiZomi.ttf</file>\n"
			+"       </fileset>\n"
			+"   </family>\n"
			+"</familyset>");
		
		// The files for the root copy are kept in the app's private folder, where no other app
		// can replace them before the copy.
		String appFolder = c.getFilesDir().getAbsolutePath();

		// Make a file that is in the directory
		java.io.File file = new java.io.File(appFolder, "fallback_fonts.xml");

		// Output stream and writer use to output to the file
		FileOutputStream fileOutputStream;
		PrintWriter pw;

		try {
			// Write to the file.
			fileOutputStream = new FileOutputStream(file);
			pw = new PrintWriter(fileOutputStream);
			// println adds a line separator after data, which already ends with '\n'.
			pw.println(data);
			pw.flush();
			pw.close();
			fileOutputStream.close();

		} catch (FileNotFoundException e) {
			Utilities.logi(TAG, "File not found");
		} catch (IOException e) {
			Utilities.logi(TAG, "I/O exception");
		}
			try{	
				// Each copy's result only adds a log line; a false result does not skip the steps
				// that follow.
				if(FileCopy.copyFromAssets(c, "fonts", appFolder, "EnglishMyanmarZawgyiZomi.ttf")) {
					stringBuilder.append("Unzip font pakage success" + "\n");
				
				} else {
					stringBuilder.append("Unzip font pakage fail" + "\n");
				}
				
				if(FileCopy.copyFromAssets(c, "xml", appFolder, "fallback_fonts.xml")) {
					stringBuilder.append("Unzip xml pakage success" + "\n");
					
				} else {
					stringBuilder.append("Unzip xml pakage fail" + "\n");
				}
				
				// Both backups must run before the copies into /system/etc and /system/vendor/etc
				// below; otherwise the .bak files would hold the new content.
				if(RootTools.copyFile("system/etc/fallback_fonts.xml", "/system/etc/fallback_fonts.xml.bak", true, true)) {
					stringBuilder.append("Backup system/etc/fallback_fonts.xml success" + "\n");
				
				} else {
					stringBuilder.append("Backup system/etc/fallback_fonts.xml fail" + "\n");
				}
				
				if(RootTools.copyFile("system/vendor/etc/fallback_fonts.xml", "/system/vendor/etc/fallback_fonts.xml.bak", true, true)) {
					stringBuilder.append("Backup system/vendor/etc/fallback_fonts.xml success" + "\n");
					
				} else {
					stringBuilder.append("Backup system/vendor/etc/fallback_fonts.xml fail" + "\n");
				}
				
				if(RootTools.copyFile(appFolder + "/fallback_fonts.xml", "/system/etc/fallback_fonts.xml", true, true)) {
					stringBuilder.append("Copy fallback_fonts.xml to system/etc/fallback_fonts.xml success" + "\n");
					
				} else {
					stringBuilder.append("Copy fallback_fonts.xml to system/etc/fallback_fonts.xml fail" + "\n");
				}
				
				if(RootTools.copyFile(appFolder + "/vendor.etc.fallback_fonts.xml", "/system/vendor/etc/fallback_fonts.xml", true, true)) {
					stringBuilder.append("Copy fallback_fonts.xml to system/vendor/etc/fallback_fonts.xml success" + "\n");
					
				} else {
					stringBuilder.append("Copy fallback_fonts.xml to system/vendor/etc/fallback_fonts.xml fail" + "\n");
				}
				
				// The same font is copied twice: once over SmartZawgyiPro.ttf, and once more under
				// its own name.
				if(RootTools.copyFile(appFolder + "/EnglishMyanmarZawgyiZomi.ttf", "/system/fonts/SmartZawgyiPro.ttf", true, true)) {
					stringBuilder.append("Replace font success" + "\n");
				
				} else {
					stringBuilder.append("Replace font fail" + "\n");
					stringBuilder.append("\n"+"Can't Replace Font Without Rooting Your Phone"+"\n");
				}
				
				if(RootTools.copyFile(appFolder + "/EnglishMyanmarZawgyiZomi.ttf", "/system/fonts/EnglishMyanmarZawgyiZomi.ttf", true, true)) {
					stringBuilder.append("Install Zotuallai font success" + "\n");
					
				} else {
					stringBuilder.append("Install Zotuallai font fail" + "\n");
					stringBuilder.append("\n"+"Can't Install Font Without Rooting Your Phone"+"\n");
					stringBuilder.append("Try, Try Text Here..." + "\n");
				}
				
			} catch(Exception e) {
				// Any exception skips all remaining steps, closes the progress dialog and appends
				// the exception text to the returned log.
				DorveviaProgressDialog.dismissDialog();
				e.printStackTrace();
				stringBuilder.append(e.toString());
			}
		
		return stringBuilder.toString();

	}

	/**
	 * @description Writes the given text to the named file in the app folder on external storage.
	 */
	private static void writeToInternalFile(Context c, String fileExtensionName, String textData) {
		
		Environment.getDataDirectory();
		
		java.io.File internalRoot = c.getCacheDir();
		Utilities.logi("File", "\n\nINTERNAL FILE SYSTEM ROOT DIRECTORY:\n"+internalRoot);
		
		// Make a directory and file
		java.io.File dirc = new java.io.File(dirPath);	

		// Create the directory if it does not exist
		if (!dirc.exists()) {
			dirc.mkdirs();
		}

		// Make a file that is in the directory
		java.io.File file = new java.io.File(dirPath, fileExtensionName);

		// Output stream and writer use to output to the file
		FileOutputStream fileOutputStream;
		PrintWriter pw;

		try {
			// Write to the file.
			fileOutputStream = new FileOutputStream(file);
			pw = new PrintWriter(fileOutputStream);
			// println adds a trailing line separator after textData.
			pw.println(textData);
			pw.flush();
			pw.close();
			fileOutputStream.close();

		} catch (FileNotFoundException e) {
			Utilities.logi(TAG, "File not found");
		} catch (IOException e) {
			Utilities.logi(TAG, "I/O exception");
		}
		// Logs the directory, not the file, and runs even when the write failed.
		Utilities.logi(TAG, "\n\nFILE WRITTEN TO:\n"+dirc);
	}

	/**
	 * @description Writes a sample text file to the app's external documents download folder.
	 */
	private void writeToExternalFile(Context c) {
		
		Environment.getDataDirectory();
		java.io.File external_root = Environment.getExternalStorageDirectory();
		java.io.File external_app_data_root = c.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
		Utilities.logi("File", "\n\nEXTERNAL FILE SYSTEM ROOT DIRECTORY:\n"+external_root);
		Utilities.logi("File", "\n\nEXTERNAL APP DATA ROOT DIRECTORY:\n"+external_app_data_root);
		
		// Make a directory and file
		java.io.File directory = new java.io.File(external_app_data_root.getAbsolutePath() + "/download");
		// The result is ignored; mkdirs also returns false when the folder already exists.
		directory.mkdirs();

		// Make a file that is in the directory
		java.io.File file = new java.io.File(directory, "myData.txt");

		// Output stream and writer use to output to the file
		FileOutputStream fileOutputStream;
		PrintWriter pw;

		try {
			// Write to the file.
			fileOutputStream = new FileOutputStream(file);
			pw = new PrintWriter(fileOutputStream);
			pw.println("Howdy do to you,");
			pw.println("and the horse you rode in on.");
			pw.flush();
			pw.close();
			fileOutputStream.close();

		} catch (FileNotFoundException e) {
			Utilities.logi(TAG, "File not found");
		} catch (IOException e) {
			Utilities.logi(TAG, "I/O exception");
		}
		Utilities.logi(TAG, "\n\nFILE WRITTEN TO:\n"+file);
	}

}
