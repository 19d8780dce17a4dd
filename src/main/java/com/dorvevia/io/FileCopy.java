/*
 * Copies one asset file out of the APK to a folder on the file system, in 8 KB chunks.
 */
package com.dorvevia.io;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopy {

	/**
	 * Copies the asset folder/name to destination/name, making the folders it needs. Returns false
	 * on any failure.
	 */
	public static boolean copyFromAssets(Context context, String folder, String destination, String name) {
		java.io.File dir = new java.io.File(destination);
		try {
			dir.mkdirs();
			// The asset path is folder + "/" + name, so folder is given without a trailing slash.
			InputStream in = context.getAssets().open(folder + "/" + name);
			// An existing file at the destination is truncated and overwritten.
			OutputStream out = new FileOutputStream(new java.io.File(dir, name));
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
