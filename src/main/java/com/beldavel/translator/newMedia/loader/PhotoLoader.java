package com.beldavel.translator.newMedia.loader;

import android.net.Uri;
import android.provider.MediaStore;

import com.beldavel.translator.newMedia.inter.ILoader;

/**
 * Query for the JPEG and PNG photos of the device's media store, with their folder (bucket).
 */
public class PhotoLoader implements ILoader {

    @Override
    public Uri getQueryUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String[] getSelectProjection() {
        // DATA, BUCKET_ID and BUCKET_DISPLAY_NAME must stay, since MediaLoader looks them up and
        // throws without them.
        return new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED
        };
    }

    @Override
    public String getSelections() {
        // The two ? take the types of getSelectionsArgs in order; any other type is left out.
        return MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
    }

    @Override
    public String[] getSelectionsArgs() {
        return new String[]{"image/jpeg", "image/png"};
    }

    /**
     * 0 sorts by name, 1 oldest first; any other value, such as the gallery's 3, newest first.
     */
    @Override
    public String getSortOrderSql(int sort) {
        switch (sort) {
            case 0:
                // Sorts by file name, not by folder name.
                return MediaStore.Images.Media.DISPLAY_NAME + " ASC";
            case 1:
                return MediaStore.Images.Media.DATE_MODIFIED + " ASC";
            default:
                return MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        }
    }
}
