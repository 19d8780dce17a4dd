/*
 * Static helpers that keep no state between calls: dp conversion, logging that accepts null, HTML
 * entity decoding, literal splitting, reading and listing assets, Base64 and home screen
 * shortcuts. Each stands alone, and none depends on another being called first.
 */
package com.dorvevia.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small static helpers shared by the app and the library.
 */
public class Utilities {

	/**
	 * Group 1 holds hex digits after &#x or &#X and group 2 holds decimal digits; each match sets
	 * exactly one of them.
	 */
	private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(?:[xX]([0-9a-fA-F]+)|([0-9]+));");

	public static int getOsVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Converts dp to pixels for the screen's density.
	 */
	public static int getPx(Context context, int dp) {
		// For example, 16 dp at density 2.625 is 42.0, which rounds to 42 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	// The message may be null (a failed response), which Log itself refuses.
	public static void logi(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void loge(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	/**
	 * Decodes the HTML entities the server escapes text with: numeric ones (&#4096; or &#x1000;)
	 * and the named &quot; &apos; &lt; &gt; &nbsp; &amp;. Other text is left as it is.
	 */
	public static String isHmlEntity(String text) {
		// Text without '&' comes back as the same object, null included.
		if (text == null || text.indexOf('&') < 0) {
			return text;
		}
		// Numeric entities are decoded before &amp;, so "&amp;#65;" ends as "&#65;", not "A".
		Matcher matcher = NUMERIC_ENTITY.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			// A code above 0x10FFFF makes Character.toChars throw IllegalArgumentException, and a
			// digit run too long for an int makes parseInt throw NumberFormatException.
			int code = matcher.group(1) != null ? Integer.parseInt(matcher.group(1), 16) : Integer.parseInt(matcher.group(2));
			// quoteReplacement keeps a decoded '$' or '\' (from &#36; or &#92;) from being read as
			// a group reference or an escape.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
		}
		matcher.appendTail(sb);
		// &amp; goes last so "&amp;lt;" stays "&lt;"
		return sb.toString().replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
	}

	/**
	 * Splits on the literal separator and keeps empty fields, trailing ones too, so
	 * "a__b_" with "_" gives four parts. Null text (no reply stored yet) gives no parts.
	 */
	public static String[] SplitString(String text, String separator) {
		if (text == null) return new String[0];
		// Pattern.quote makes regex characters such as "." or "|" literal. Empty text gives one
		// empty part, not none.
		return text.split(Pattern.quote(separator), -1);
	}

	public static String HttpsToHttp(String url) {
		return url.replace("https://", "http://");
	}

	/**
	 * True for an empty or blank string.
	 */
	public static boolean isStringsEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}

	/**
	 * Reads the asset folder + name + ".json" as UTF-8 text; folder "" reads from the assets root.
	 * Returns null when the asset cannot be read.
	 */
	public static String loadJSON_String_FromAsset(Context context, String folder, String name) {
		try {
			// folder is joined with no separator, so it must end in "/" unless empty: ("data/",
			// "x") reads data/x.json.
			InputStream is = context.getAssets().open(folder + name + ".json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = is.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			is.close();
			// Decoded as UTF-8 whatever the platform default is.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Asks the launcher for a home screen shortcut that starts the given activity's class. The
	 * bitmap is the icon; without one, iconResource (when not 0) is used.
	 */
	public static void generateShortcut(Context context, Bitmap bitmap, int iconResource, String label, Activity activity) {
		// Targets the activity's class in the context's package and starts it with ACTION_MAIN.
		Intent shortcutIntent = new Intent(context, activity.getClass());
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
		// A bitmap wins over iconResource; with neither, no icon extra is sent.
		if (bitmap != null) {
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
		} else if (iconResource != 0) {
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconResource));
		}
		// A launcher that honours it will not add a second one with the same label
		addIntent.putExtra("duplicate", false);
		// Sent as a broadcast, so nothing comes back to say whether a launcher added the shortcut.
		context.sendBroadcast(addIntent);
	}

	public static String Base64Encode(String text) {
		// Base64.DEFAULT wraps lines at 76 characters and ends the output with a newline.
		return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
	}

	/**
	 * Names of the files in the assets folder, in the order AssetManager lists them; none on error.
	 */
	public static CharSequence[] getFileListInAssets(Context context, String folder) {
		try {
			// AssetManager.list returns a String[], which serves as a CharSequence[]; folder ""
			// lists the assets root.
			return context.getAssets().list(folder);
		} catch (IOException e) {
			return new CharSequence[0];
		}
	}
}
