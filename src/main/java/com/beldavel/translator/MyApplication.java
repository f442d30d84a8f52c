package com.beldavel.translator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.beldavel.translator.AppUpdate.AdsModel;
import com.beldavel.translator.AppUpdate.UpdateModel;

/**
 * Holds the app-wide state (more-apps list, update answer) and the app open ad. The ad is shown
 * each time the app comes to the foreground, on the activity that was started last.
 */
public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "MyApplication";
    /**
     * Placeholder app open ad unit.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000004";

    /**
     * Cached answer of the more-apps service; AdsActivity asks the network only while it is null.
     */
    public static AdsModel sadsModel;
    /**
     * Cached answer of the update service, set by the dashboard.
     */
    public static UpdateModel updateModel;
    /**
     * Set when the user leaves through the dashboard's exit dialog.
     */
    public static boolean checkAppStatus = false;

    private AppOpenAd appOpenAd = null;
    /**
     * Blocks a second request while one is under way; both load outcomes clear it.
     */
    private boolean isLoadingAd = false;
    /**
     * Set just before show and cleared on dismiss or failed show; while set, showAdIfAvailable
     * returns at once and currentActivity is not moved.
     */
    private boolean isShowingAd = false;
    /**
     * The activity started last; null until the first one starts, and the foreground ad is shown
     * on it.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // The process lifecycle reaches onMoveToForeground through MyApplication_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Called on ON_START of the whole process, that is whenever the app comes to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        // The listener is empty: on coming to the foreground nothing waits for the ad to close.
        showAdIfAvailable(currentActivity, () -> {
        });
    }

    /**
     * Starts loading an app open ad unless one is loaded or loading already.
     */
    private void loadAd(Context context) {
        // A loaded but unshown ad is kept, so the next return to the foreground reuses it instead
        // of asking again.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(context, AD_UNIT_ID, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
                Log.d(LOG_TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError);
            }
        });
    }

    /**
     * Shows the loaded ad on the activity and calls the listener once it is closed or could not be
     * shown. Without a loaded ad the listener is called at once and a new ad is loaded for the
     * next time. While an ad is on screen the call does nothing.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null) {
            // The listener runs before loading starts, so the caller never waits on a network
            // load.
            onShowAdCompleteListener.onShowAdComplete();
            // Loading uses the application context, not the activity, so the request can outlive
            // the activity.
            loadAd(this);
            return;
        }
        // The callback is set before show so that dismissal and failure both clear the ad and the
        // flag.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An ad is shown only once, so the next one is loaded right away.
                appOpenAd = null;
                isShowingAd = false;
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(MyApplication.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is handled like a dismissal: the ad is dropped and a new one is
                // requested.
                appOpenAd = null;
                isShowingAd = false;
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(MyApplication.this);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(LOG_TAG, "onAdShowedFullScreenContent");
            }
        });
        // Set before show() so an activity started for the ad does not become currentActivity.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The ad's own activity is not taken as the current one while it is on screen.
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
