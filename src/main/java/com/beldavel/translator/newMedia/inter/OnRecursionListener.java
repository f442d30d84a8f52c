/*
 * Callback interface taking a start signal, each added file with a count, and a final file list.
 */
package com.beldavel.translator.newMedia.inter;

import java.io.File;
import java.util.List;

public interface OnRecursionListener {
    void onItemAdd(File file,int count);
    void onFinish(List<File> fileList);
    void onStart();
}
