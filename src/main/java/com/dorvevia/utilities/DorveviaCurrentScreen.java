/*
 * Reads the screen size and the status bar height, in pixels, from the context's resources.
 */
package com.dorvevia.utilities;

import android.content.Context;
import android.util.DisplayMetrics;

public class DorveviaCurrentScreen {

	/**
	 * The screen's width in pixels for "width", otherwise its height, in the current orientation.
	 */
	public static int ScreenSize(Context context, String side) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The comparison ignores case, and any other side, null included, gives the height; the
		// two values swap when the device rotates.
		return "width".equalsIgnoreCase(side) ? metrics.widthPixels : metrics.heightPixels;
	}

	/**
	 * The system's status bar height in pixels, 0 when the system names none.
	 */
	public static int getStatusBarHeight(Context context) {
		// status_bar_height is a platform dimension, and getIdentifier returns 0 when it is
		// absent.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
