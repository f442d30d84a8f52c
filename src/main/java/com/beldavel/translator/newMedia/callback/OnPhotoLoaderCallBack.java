package com.beldavel.translator.newMedia.callback;

import com.beldavel.translator.newMedia.bean.PhotoResult;

/**
 * Receives the device's photos, grouped by folder, once MediaLoader has read them.
 */
public interface OnPhotoLoaderCallBack {
    /**
     * Called on the main thread; result is never null but may hold no folders.
     */
    void onResult(PhotoResult result);
}
