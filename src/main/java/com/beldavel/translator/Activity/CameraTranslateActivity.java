/*
 * Runs a full-screen camera preview whose shutter, flash and gallery buttons lead toward text
 * translation. A captured JPEG is decoded, turned upright when it is wider than tall, and handed
 * to CropViewActivity through the static Utility.mBitmap before that screen is started. The
 * preview is started in onResume, stopped in onPause and destroyed in onDestroy, so onCreate must
 * assign cameraView before any of them runs.
 */
package com.beldavel.translator.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Frame;
import com.otaliastudios.cameraview.FrameProcessor;
import com.beldavel.translator.R;
import com.beldavel.translator.utils.ImageUtil;
import com.beldavel.translator.utils.Utility;

import java.io.File;

public class CameraTranslateActivity extends AppCompatActivity {

    /**
     * Holds the running instance so CropViewActivity can finish this screen after text is found.
     * onDestroy clears it.
     */
    public static Activity mActivity;
    CameraView cameraView;
    /**
     * Holds the next flash action rather than the current state: true means the next tap turns the
     * flash on.
     */
    boolean checkFlash = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_translate_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mActivity = this;

        cameraView = findViewById(R.id.camera);
        cameraView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(@NonNull Frame frame) {

            }
        });

        findViewById(R.id.iv_menu).setOnClickListener(view -> finish());

        // Capturing returns at once; the picture arrives later through onPictureTaken below.
        findViewById(R.id.iv_camera).setOnClickListener(view -> cameraView.capturePicture());

        findViewById(R.id.iv_gallery).setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), GalleryActivity.class));
        });

        findViewById(R.id.iv_flash_light).setOnClickListener(view -> {
            // Each tap flips the flag and the flash mode together, so taps alternate on, off, on.
            if (checkFlash) {
                checkFlash = false;
                cameraView.setFlash(Flash.ON);
            } else {
                checkFlash = true;
                cameraView.setFlash(Flash.OFF);
            }

        });

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {

            }

            @Override
            public void onPictureTaken(byte[] jpeg) {
                Bitmap mBitmap = ImageUtil.toBitmap(jpeg);
                // A landscape picture, for example 4000 by 3000, is turned 90 degrees into 3000 by
                // 4000 before recognition; only that shape is passed on.
                if (mBitmap.getWidth() > mBitmap.getHeight()) {
                    Bitmap rotatedBitmap = ImageUtil.rotate(mBitmap, 90);
                    Log.e("Tag", "onPictureTaken " + rotatedBitmap);
                    runTextRec(rotatedBitmap);
                }
            }

            @Override
            public void onVideoTaken(File video) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera view is released for good only when the screen goes away.
        cameraView.destroy();
        if (mActivity == this) mActivity = null;
    }

    private void runTextRec(Bitmap mBitmap) {
        Log.e("Tag", "text runTextRec");
        // The bitmap travels in a static field instead of the intent, and CropViewActivity reads
        // it during its setup, so it must be set before that activity starts.
        Utility.mBitmap = mBitmap;
        startActivity(new Intent(getApplicationContext(), CropViewActivity.class));
    }

}
