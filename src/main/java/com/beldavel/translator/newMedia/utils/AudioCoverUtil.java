package com.beldavel.translator.newMedia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

public class AudioCoverUtil {
    /**
     * Returns null when the file has no embedded picture, cannot be read, or its bytes fail to
     * decode.
     */
    public static Bitmap createAlbumArt(final String filePath) {
        // Create MediaMetadataRetriever object
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        byte[] rawArt;
        Bitmap art = null;

        try {
            // Set data source
            retriever.setDataSource(filePath);

            // Get embedded picture
            rawArt = retriever.getEmbeddedPicture();

            // If embedded art
            if (rawArt != null) {
                // BitmapFactory returns null for bytes it cannot decode, so null stays possible
                // here too.
                art = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);
            }
        } catch (Exception e) {
            // If metadata retrieval fails
            e.printStackTrace();
        } finally {
            // The retriever is always released, and a failure while releasing is logged rather
            // than thrown, so the art is still returned.
            try {
                // Retriever release
                retriever.release();
            } catch (Exception e) {
                // Log failure while cleaning up
                e.printStackTrace();
            }
        }

        return art;
    }
}
