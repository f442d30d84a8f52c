/*
 * Holds shared static values and small helpers: preference key strings, a shared Bitmap, word
 * capitalization, clipboard reading, and typed read and write wrappers around the default
 * SharedPreferences.
 */
package com.beldavel.translator.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

public class Utility {
    /**
     * Each string's value equals its field name; the fields are not final.
     */
    public static String RecnetlyEng = "RecnetlyEng";
    public static String Recnetlyhindi = "Recnetlyhindi";
    public static String firstFlage = "firstFlage";
    public static String firstLang = "firstLang";
    public static String firstCode = "firstCode";
    public static String secondFlage = "secondFlage";
    public static String secondLang = "secondLang";
    public static String secondCode = "secondCode";
    /**
     * Static Bitmap shared by reference; nothing shown here assigns it.
     */
    public static Bitmap mBitmap;

    /**
     * Lowercases the text, splits it on single spaces and capitalizes the first letter of each
     * non-empty word. Runs of spaces collapse to one because the split yields empty strings, which
     * are skipped. For example, "hELLO  wORLD" becomes "hello  world", splits into "hello", "",
     * "world", and returns "Hello World". Only the space character separates words, and null text
     * throws.
     */
    public static String getCapsSentences(String text) {
        String[] splits = text.toLowerCase().split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < splits.length; i++) {
            String eachWord = splits[i];
            // The separator is added only before a non-empty word after the first non-empty one,
            // so the result has no leading space.
            if (sb.length() > 0 && eachWord.length() > 0) {
                sb.append(" ");
            }
            if (eachWord.length() > 0) {
                String cap = eachWord.substring(0, 1).toUpperCase()
                        + eachWord.substring(1);
                sb.append(cap);
            }
        }
        return sb.toString();

    }

    /**
     * Returns the text of the first clip item (a link or intent item as text), or the literal
     * "Empty" when the clipboard has no clip or no items.
     */
    public static String paste(Activity mActivity) {
        String s;
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
            s = clipboard.getPrimaryClip().getItemAt(0).coerceToText(mActivity).toString();
        } else {
            s = "Empty";
        }
        return s;
    }

    /**
     * Writes one boolean under the given key with commit, which writes synchronously before
     * returning; its success result is ignored. The String and int overloads below work the same
     * way.
     */
    public static void setPreference(Context mContext, String name, boolean value) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(name, value);
        edit.commit();
    }

    /**
     * Returns the stored boolean, or the given default when the key is absent. A key holding a
     * different type makes the SharedPreferences getter throw ClassCastException.
     */
    public static boolean getPreference(Context mContext, String name, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(name, value);
    }


    public static void setPreference(Context mContext, String name, String value) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(name, value);
        edit.commit();
    }

    /**
     * Same lookup for a String value, with the given default when the key is absent.
     */
    public static String getPreference(Context mContext, String name, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(name, value);
    }

    public static void setPreference(Context mContext, String name, int value) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(name, value);
        edit.commit();
    }

    /**
     * Same lookup for an int value, with the given default when the key is absent.
     */
    public static int getPreference(Context mContext, String name, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getInt(name, value);
    }


}
