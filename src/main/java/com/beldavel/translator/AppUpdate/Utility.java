/*
 * Static helpers that read and write a single boolean or string value in the app's default
 * SharedPreferences. Every call looks up the default preferences file for the given context.
 * Writes use commit(), which saves synchronously on the calling thread before returning.
 */
package com.beldavel.translator.AppUpdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Utility {
    /**
     * Public key name whose value is the same text as the field name.
     */
    public static String lagcode = "lagcode";



    public static void setPreference(Context context, String key, boolean value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit() blocks until the value is written, and its boolean result is ignored.
        editor.commit();

    }

    public static void setPreference(Context context, String key, String value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();

    }

    /**
     * Returns defValue when the key has never been stored.
     */
    public static boolean getPreference(Context context, String key, boolean defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Returns defValue when the key is absent; the stored string otherwise.
     */
    public static String getPreference(Context context, String key, String defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
       return preferences.getString(key, defValue);
    }

}
