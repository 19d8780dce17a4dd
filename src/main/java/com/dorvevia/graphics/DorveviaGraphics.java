/*
 * Maps the stored theme choice, an index into two parallel tables of names and colours, to RGB
 * values and to a contrasting colour for text. It also turns drawable resource names into
 * Drawables and Drawables into Bitmaps. The two tables must keep the same length and order,
 * because getRGBColor finds a name's index in one and reads the colour at that index in the other.
 */
package com.dorvevia.graphics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dorvevia.utilities.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The theme colours and drawable helpers.
 */
public class DorveviaGraphics {

	/**
	 * Indexed by Config's theme value 0 to 12, in the order FragmentSetting offers the themes.
	 */
	private static final String[] THEME_NAMES = {
			"Red", "Green", "Blue", "BlueGray", "Yellow", "Gray", "Black",
			"Pink", "Purple", "Indigo", "Teal", "Orange", "White" };

	/**
	 * Row i is the colour of THEME_NAMES[i], as red, green, blue from 0 to 255.
	 */
	private static final int[][] THEME_RGB = {
			{ 244, 67, 54 }, { 76, 175, 80 }, { 33, 150, 243 }, { 96, 125, 139 }, { 255, 235, 59 }, { 158, 158, 158 }, { 0, 0, 0 },
			{ 233, 30, 99 }, { 156, 39, 176 }, { 63, 81, 181 }, { 0, 150, 136 }, { 255, 152, 0 }, { 255, 255, 255 } };

	/**
	 * Drawn on dark theme colours.
	 */
	private static final int[] LIGHT = { 255, 255, 255 };
	/**
	 * Drawn on light theme colours.
	 */
	private static final int[] DARK = { 33, 33, 33 };

	/**
	 * The chosen theme's colour as red, green, blue; Blue when none is stored.
	 */
	public static List<Integer> getRGBIntegerList(Activity activity) {
		// A stored value outside 0 to 12 throws ArrayIndexOutOfBoundsException here.
		int[] rgb = THEME_RGB[Config.getThemeColor(activity, 2)];
		return Arrays.asList(rgb[0], rgb[1], rgb[2]);
	}

	/**
	 * The colour drawn on the theme colour: light on a dark theme colour, dark on a light one
	 * (Yellow, Gray, Orange, White), judged by its perceived brightness.
	 */
	public static List<Integer> getRGBReverseIntegerList(Activity activity) {
		int[] rgb = THEME_RGB[Config.getThemeColor(activity, 2)];
		// Rec. 601 weights in thousandths, with integer division: Blue (33, 150, 243) gives 125
		// and takes LIGHT, while Yellow (255, 235, 59) gives 220 and takes DARK.
		int[] reverse = (299 * rgb[0] + 587 * rgb[1] + 114 * rgb[2]) / 1000 > 150 ? DARK : LIGHT;
		return Arrays.asList(reverse[0], reverse[1], reverse[2]);
	}

	/**
	 * One channel ("R", "G" or "B") of a theme colour by its name; 0 for an unknown name.
	 */
	public static int getRGBColor(String name, String channel) {
		int index = Arrays.asList(THEME_NAMES).indexOf(name);
		// The name must match exactly, case included. "R", "G" and "B" pick columns 0, 1 and 2, so
		// ("Teal", "G") gives 150; a channel not found in "RGB" gives index -1 and throws.
		return index < 0 ? 0 : THEME_RGB[index]["RGB".indexOf(channel)];
	}

	/**
	 * The app's drawable with this resource name, null for an empty or unknown name.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getImageDrawableByName(Context context, String name) {
		// getIdentifier returns 0 when no drawable has this name, and 0 becomes null below.
		int id = name == null || name.isEmpty() ? 0
				: context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return id == 0 ? null : context.getResources().getDrawable(id);
	}

	/**
	 * A bitmap of the drawable at its intrinsic size (1 x 1 when it has none).
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			// A BitmapDrawable's bitmap comes back at the bitmap's own size, not at the drawable's
			// bounds.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size, such as a plain colour, report -1, so max gives a 1 x
		// 1 bitmap that the drawable fills.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
				Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
