package com.beldavel.translator.newMedia;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.beldavel.translator.newMedia.bean.PhotoFolder;
import com.beldavel.translator.newMedia.bean.PhotoItem;
import com.beldavel.translator.newMedia.bean.PhotoResult;
import com.beldavel.translator.newMedia.callback.OnPhotoLoaderCallBack;
import com.beldavel.translator.newMedia.loader.BaseCursorLoader;
import com.beldavel.translator.newMedia.loader.PhotoLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's photos from the media store in the background and groups them into folders.
 */
public class MediaLoader {
    private static final int PHOTO_LOADER_ID = 1;
    /**
     * Made on first call without locking, so calls belong on one thread.
     */
    private static MediaLoader loader;

    public static MediaLoader getLoader() {
        if (loader == null) {
            loader = new MediaLoader();
        }
        return loader;
    }

    /**
     * The query runs off the main thread; the callback gets the folders on the main thread. The
     * loader belongs to the activity, so a load is dropped when the activity goes.
     */
    public void loadPhotos(FragmentActivity activity, OnPhotoLoaderCallBack callback, int sort) {
        // restartLoader drops a running load with the same id, so the newest call and its sort
        // win.
        LoaderManager.getInstance(activity).restartLoader(PHOTO_LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new BaseCursorLoader(activity, new PhotoLoader(), sort);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> cursorLoader, Cursor cursor) {
                callback.onResult(new PhotoResult(groupByFolder(cursor)));
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> cursorLoader) {

            }
        });
    }

    /**
     * One folder per bucket, in the order the buckets first appear, each photo with its file
     * path. A null cursor (no media store) gives no folders. The cursor stays open: the loader
     * owns it.
     */
    private ArrayList<PhotoFolder> groupByFolder(Cursor cursor) {
        Map<String, PhotoFolder> folders = new LinkedHashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            // These throw when the projection lacks the column; PhotoLoader's projection has all
            // three.
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            do {
                // Folders are keyed by bucket id, not name, so two folders with the same name stay
                // apart.
                String bucketId = cursor.getString(bucketIdColumn);
                PhotoFolder folder = folders.get(bucketId);
                if (folder == null) {
                    // The folder name comes from the first photo seen in each bucket.
                    folder = new PhotoFolder(cursor.getString(bucketNameColumn));
                    folders.put(bucketId, folder);
                }
                folder.getItems().add(new PhotoItem(cursor.getString(dataColumn)));
            } while (cursor.moveToNext());
        }
        // Inside each folder the photos keep the cursor's order, which is the chosen sort.
        return new ArrayList<>(folders.values());
    }
}
