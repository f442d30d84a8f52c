/*
 * Puts a string on the system clipboard as a plain-text clip labelled "text", replacing any
 * earlier clip; any Context serves to reach the clipboard service.
 */
package com.beldavel.translator.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class MyClipboardManager {

    /**
     * Replaces the clipboard's content with the text, as plain text.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }
}
