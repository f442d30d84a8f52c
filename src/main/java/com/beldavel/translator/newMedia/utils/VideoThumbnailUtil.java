package com.beldavel.translator.newMedia.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

public class VideoThumbnailUtil {

    /**
     * Uses the frame the retriever picks by default, and the retriever is not released here.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }
    /**
     * Kind is passed straight through to ThumbnailUtils.
     */
    public static Bitmap getVideoThumb(String path, int kind) {
       return ThumbnailUtils.createVideoThumbnail(path, kind);
    }


}
