/*
 * File filter that accepts every path, so nothing is filtered out.
 */
package com.beldavel.translator.newMedia.filter;

import java.io.File;
import java.io.FileFilter;

public class NullFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return true;
    }
}
