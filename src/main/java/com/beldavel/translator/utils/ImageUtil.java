package com.beldavel.translator.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the camera's pictures.
 */
public class ImageUtil {

    /**
     * Decodes the camera's JPEG bytes; gives null when they are not an image.
     */
    public static Bitmap toBitmap(byte[] jpeg) {
        // jpeg must not be null; only bytes that do not decode give null.
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Returns a new bitmap turned clockwise by the given degrees; 90 swaps width and height.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // true smooths the pixels at angles that are not multiples of 90; at 90 a 640x480 bitmap
        // comes out 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
