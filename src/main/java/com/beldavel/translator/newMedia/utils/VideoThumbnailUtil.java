/*
 * Produces a video thumbnail bitmap either from a MediaMetadataRetriever frame or through
 * ThumbnailUtils with a caller-chosen kind.
 */
package com.beldavel.translator.newMedia.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.io.IOException;

public class VideoThumbnailUtil {

    /**
     * Uses the frame the retriever picks by default, and releases the retriever afterwards.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (IOException ignore) {
            }
        }
    }
    /**
     * kind is forwarded unchanged to ThumbnailUtils.createVideoThumbnail, where it selects the
     * thumbnail size.
     */
    public static Bitmap getVideoThumb(String path, int kind) {
       return ThumbnailUtils.createVideoThumbnail(path, kind);
    }


}
