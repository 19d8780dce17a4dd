/*
 * Wraps the app's default SharedPreferences with one writer and four typed readers, each returning
 * the caller's fallback when the key is missing. The writer can put a string, boolean, float and
 * int under one key in a single edit, skipping any value flagged as absent. It then saves with
 * apply on Gingerbread and later, or with commit before that.
 */
package com.dorvevia.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dorvevia.utilities.Utilities;

public class DorveviaSharedPreference {
    // Put a value into the default preferences.
    // Pass null for strValue/boolValue or a negative floatValue/intValue to skip that value.

    public static void putSharedPreferences(Context context, String strKey, String strValue,
                                                  Boolean boolValue, float floatValue, int intValue) {

        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Zero passes the >= 0 checks and is stored; only negative float or int values are
        // skipped, so a negative number can never be saved through this method.
        editor = settings.edit();

        // put string value
        if (strValue != null) editor.putString(strKey, strValue);
        // put boolean value
        if (boolValue != null) editor.putBoolean(strKey, boolValue);
        // put float value
        if (floatValue >= 0) editor.putFloat(strKey, floatValue);
        // put int value
        if (intValue >= 0) editor.putInt(strKey, intValue);

        // apply exists only from Gingerbread on; older versions use commit, which writes to
        // storage before returning.
        if (Utilities.getOsVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static String getSharedPreferences_STRING(Context context, String strKey, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Each reader must match the type last written under the key, because SharedPreferences
        // throws ClassCastException on a mismatch.
        return settings.getString(strKey, value);
    }

    public static int getSharedPreferences_INTEGER(Context context, String strKey, int value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt(strKey, value);
    }

    public static boolean getSharedPreferences_BOOLEAN(Context context, String strKey, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(strKey, value);
    }

    public static float getSharedPreferences_FLOAT(Context context, String strKey, float value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getFloat(strKey, value);
    }
}
