/*
 * Accepts only non-empty files whose extension, compared case-insensitively, is jpg, jpeg, png,
 * gif or bmp.
 */
package com.beldavel.translator.newMedia.filter;

import java.io.File;
import java.io.FileFilter;

public class PhotoFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // File.length() is 0 both for an empty file and for a path that does not exist, so both
        // are rejected here.
        if(file.length() <= 0 ) return  false;
        String name = file.getName();
        int i = name.lastIndexOf('.');
        if (i != -1) {
            // Keeps the dot, so "a.tar.JPG" yields ".JPG"; a name with no dot falls through to
            // false.
            name = name.substring(i);
            if (name.equalsIgnoreCase(".jpg") || name.equalsIgnoreCase(".jpeg")
                    || name.equalsIgnoreCase(".png") || name.equalsIgnoreCase(".gif")
                    || name.equalsIgnoreCase(".bmp")) {
                return true;
            }
        }

        return false;
    }
}
