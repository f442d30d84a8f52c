/*
 * Shows a splash layout, makes sure permissions have been asked for, then waits a few seconds and
 * moves to the dashboard. onCreate starts the countdown only when checkPermissionAccess reports
 * write storage as held. Otherwise a request goes out, and onRequestPermissionsResult starts the
 * countdown once the user answers, whether granted or denied. When the countdown ends the app open
 * ad is offered through MyApplication, and the dashboard opens from its completion callback.
 */
package com.beldavel.translator.Activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.beldavel.translator.MyApplication;
import com.beldavel.translator.R;

/**
 * Splash screen: once storage permission is held or answered, waits COUNTER_TIME seconds, offers
 * the app open ad, then opens the dashboard.
 */
public class SplashActvity extends AppCompatActivity {
    private static final String LOG_TAG = "SplashActivity";
    /**
     * In seconds; createTimer multiplies it by 1000.
     */
    private static final long COUNTER_TIME = 5;
    private long secondsRemaining;
    private CountDownTimer counterTimer;

    /**
     * Request code that the result handler matches; the one request asks for storage, camera and
     * microphone together.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        if (checkPermissionAccess()){
            createTimer(COUNTER_TIME);
        }

    }

    private void createTimer(long seconds) {

        counterTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds: 4200 ms left gives 4 + 1 = 5.
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;

                        Application application = getApplication();

                        // If the application is not an instance of MyApplication, log an error message and
                        // go on to the dashboard without showing the app open ad.
                        if (!(application instanceof MyApplication)) {
                            Log.e(LOG_TAG, "Failed to cast application to MyApplication.");
                            startMainActivity();
                            return;
                        }

                        // Show the app open ad if one is available.
                        ((MyApplication) application).showAdIfAvailable(SplashActvity.this,
                                () -> startMainActivity());

                    }
                };
        counterTimer.start();
    }

    public void startMainActivity() {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * True means the timer may start now; false means a request has just been sent and the result
     * handler will start the timer.
     */
    public boolean checkPermissionAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;

            } else {
                requestPermission();
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                // grantResults is empty when the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startWhenPermitted();
                } else if (grantResults.length > 0) {
                    // Denied: the app goes on without storage.
                    createTimer(COUNTER_TIME);
                }
                break;

        }
    }

    private void startWhenPermitted() {
        // Rechecks before starting, so the timer starts only if write storage is now held.
        if (checkPermissionAccess()) {
            createTimer(COUNTER_TIME);
        }
    }

    // Requesting permission
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                    }, REQUEST_WRITE_PERMISSION);
        } else {
            startWhenPermitted();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the splash destroys it, and onDestroy then cancels the countdown so the
        // dashboard is not opened afterwards.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash that is gone opens no dashboard.
        if (counterTimer != null) {
            counterTimer.cancel();
        }
        super.onDestroy();
    }
}
