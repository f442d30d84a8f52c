// Stand-in for CameraView's (1.x) CameraView: a real FrameLayout with the members the app calls.
// The camera device is a plain stand-in: it opens on start(), and a captured picture is a blank
// (white) 640x480 landscape frame, delivered as JPEG bytes on the main thread.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 480;

    private final List<CameraListener> listeners = new ArrayList<>();
    private final List<FrameProcessor> frameProcessors = new ArrayList<>();
    private Flash flash = Flash.OFF;
    private boolean open;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void addFrameProcessor(FrameProcessor processor) {
        // Kept but never called in this stub, whereas CameraView feeds each preview frame to its
        // processors.
        frameProcessors.add(processor);
    }

    public void start() {
        open = true;
        CameraOptions options = new CameraOptions();
        for (CameraListener listener : listeners) {
            listener.onCameraOpened(options);
        }
    }

    public void stop() {
        open = false;
    }

    /** Releases the camera for good: it closes, and the view keeps no listeners or processors. */
    public void destroy() {
        open = false;
        listeners.clear();
        frameProcessors.clear();
    }

    public void setFlash(Flash flash) {
        // Only stored here; pictures taken ignore it.
        this.flash = flash;
    }

    public Flash getFlash() {
        return flash;
    }

    /** Takes a picture while the camera is open; the listeners get it on the main thread. */
    public void capturePicture() {
        if (!open) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] jpeg = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CameraListener listener : listeners) {
                listener.onPictureTaken(jpeg);
            }
        });
    }
}
