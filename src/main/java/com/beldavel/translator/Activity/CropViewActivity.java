/*
 * Lets the user rotate and crop the bitmap left in Utility.mBitmap, then runs on-device text
 * recognition on the cropped result. When text is found, it finishes any open gallery and camera
 * screens through their static mActivity fields, opens TranslationActivity with the text in the
 * "text" extra, and finishes itself. Empty text or a failure only shows a toast and keeps the
 * screen open. A banner ad is loaded into the layout's banner container when the views are set up.
 */
package com.beldavel.translator.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.beldavel.translator.R;
import com.beldavel.translator.utils.GoogleAds;
import com.beldavel.translator.utils.Utility;

public class CropViewActivity extends AppCompatActivity {

    ImageCropView mImageCropView;
    ImageView iv_rotate;
    /**
     * Rotation in degrees applied to the crop view, advanced in steps of 90.
     */
    int angle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.crop_view_layout);
        iniView();
    }

    private void iniView() {
        LinearLayout google_banner = findViewById(R.id.google_banner);
        GoogleAds.bannerAdLoadGoogle(this, google_banner);

        // The image found by id iv_flip triggers cropping and recognition, while the one found by
        // id iv_crop only closes this screen.
        ImageView iv_crop = findViewById(R.id.iv_flip);
        ImageView iv_done = findViewById(R.id.iv_crop);
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_rotate = findViewById(R.id.iv_rotate);
        iv_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps cycle through 90, 180, 270 and 360; at 360 the view is set to a full turn,
                // which looks like 0, and the counter resets so the next tap gives 90 again.
                angle = angle + 90;
                if (angle == 90) {
                    mImageCropView.setRotation(angle);
                } else if (angle == 180) {
                    mImageCropView.setRotation(angle);
                } else if (angle == 270) {
                    mImageCropView.setRotation(angle);
                } else if (angle == 360) {
                    mImageCropView.setRotation(angle);
                    angle = 0;
                }

            }
        });

        iv_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Listeners run only after iniView returns, so mImageCropView is already assigned
                // here even though it is looked up further down.
                Bitmap croppedImage = mImageCropView.getCroppedImage();
                runTextRec(croppedImage);

            }
        });
        mImageCropView = findViewById(R.id.imageCropView);
        // Shows the bitmap left in the shared static field by the screen that started this one.
        mImageCropView.setImageBitmap(Utility.mBitmap);
    }

    private void runTextRec(Bitmap mBitmap) {
        Log.e("Tag", "text runTextRec");
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(mBitmap);
        FirebaseVisionTextRecognizer detector = FirebaseVision.getInstance()
                .getOnDeviceTextRecognizer();
        detector.processImage(image)
                .addOnSuccessListener(texts -> {
                    if (texts.getText().length() > 0) {

                        // Finishing the earlier screens first means that going back from the
                        // translation screen does not return to the camera or gallery.
                        if (GalleryActivity.mActivity != null) {
                            GalleryActivity.mActivity.finish();
                        }
                        if (CameraTranslateActivity.mActivity != null) {
                            CameraTranslateActivity.mActivity.finish();
                        }
                        Intent mIntent = new Intent(getApplicationContext(), TranslationActivity.class);
                        mIntent.putExtra("text", texts.getText());
                        startActivity(mIntent);
                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), "No text Found", Toast.LENGTH_LONG).show();

                    }
                })
                .addOnFailureListener(
                        e -> {
                            Log.e("====", "onFailure: " + e.getMessage());
                            Toast.makeText(getApplicationContext(), "Unable to fetch text from image", Toast.LENGTH_LONG).show();
                        });
    }
}
