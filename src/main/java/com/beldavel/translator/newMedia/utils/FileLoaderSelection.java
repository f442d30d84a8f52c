/*
 * getSelection returns null for every input; neither argument affects the result.
 */
package com.beldavel.translator.newMedia.utils;

public class FileLoaderSelection {

    public static String getSelection(String[] columns, String[] sort) {
        if(columns != null && columns.length > 0 ) {
            for (String column : columns) {

            }
        }
        return null;
    }
}
