/*
 * Loads Google Mobile Ads banners, native ads and interstitials into views that callers pass in.
 * The banner methods build a fresh AdView on each call, attach it to a LinearLayout, and hide that
 * container when loading fails or no network is connected. showGoogleNativeAds either redraws the
 * cached native ad or starts a load; that load's callback caches the ad, sets the success flag and
 * draws it through populateUnifiedNativeAdView. Interstitials are split into a load call that
 * stores the ad later and a getter that returns whatever has arrived, so callers must load some
 * time before they read.
 */
package com.beldavel.translator.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.beldavel.translator.R;

/**
 * Static helpers for banner, native and interstitial ads. The loaded native ad and the preloaded
 * interstitial are kept in static fields, so they are shared across all activities.
 */
public class GoogleAds {
    /**
     * Last native ad delivered by a load. Each new delivery replaces it, and nothing here resets
     * it to null, so once it is set, later calls that pass a container reuse it instead of
     * loading.
     */
    private static NativeAd google_unifiedNativeAd;
    /**
     * Latest interstitial from either load method. It is null until the first successful load, and
     * a failed load leaves it unchanged.
     */
    private static InterstitialAd mpreloadAds;
    /**
     * Value returned by showGoogleNativeAds. It is true before any load has been tried, and it is
     * public, so other code can read or change it.
     */
    public static boolean nativeads_loade = true;

    /**
     * Creates a fixed-size banner inside the given container when a network is connected.
     * Otherwise it hides and empties the container. A new AdView is created on every call.
     */
    public static void bannerAdLoadGoogle(final Activity activity, final LinearLayout linearLayout) {
        // The view is created before the network check, so the offline path also builds a view,
        // which it hides but never attaches.
        AdView mAdView = new AdView(activity);
        if (isNetworkAvailable(activity)) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setEnabled(true);
            mAdView.setAdSize(AdSize.BANNER);
            // The ad unit ID comes from the banner string resource, which the smart variant uses
            // as well.
            mAdView.setAdUnitId(activity.getResources().getString(R.string.banner));
            try {
                linearLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a failed load changes the UI; the other callbacks just log.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    try {
                        // Hides the whole container, so a failed banner leaves no blank slot
                        // behind.
                        linearLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    Log.i("Ads", "onAdOpened");
                }

                public void onAdLeftApplication() {
                    Log.i("Ads", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.i("Ads", "onAdClosed");
                }
            });
            // The view is attached right after the request starts, so the slot is visible but
            // empty until the ad arrives. removeAllViews first drops any banner left from an
            // earlier call.
            mAdView.loadAd(new AdRequest.Builder().build());
            linearLayout.removeAllViews();
            linearLayout.addView(mAdView);
            return;
        }
        // Offline path: each step has its own try, so one failure doesn't stop the container from
        // being hidden and emptied.
        try {
            mAdView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            linearLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            linearLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as bannerAdLoadGoogle except that the size is AdSize.SMART_BANNER, which adapts the
     * banner to the screen width instead of using the fixed banner size.
     */
    public static void bannerAdLoadGoogleSmart(final Activity activity, final LinearLayout linearLayout) {
        AdView mAdView = new AdView(activity);
        if (isNetworkAvailable(activity)) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setEnabled(true);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(activity.getResources().getString(R.string.banner));
            try {
                linearLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    try {
                        linearLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    Log.i("Ads", "onAdOpened");
                }

                public void onAdLeftApplication() {
                    Log.i("Ads", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.i("Ads", "onAdClosed");
                }
            });
            mAdView.loadAd(new AdRequest.Builder().build());
            linearLayout.removeAllViews();
            linearLayout.addView(mAdView);
            return;
        }
        try {
            mAdView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            linearLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            linearLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds the native ad's assets to the views of the native_ad layout, then registers the ad on
     * the NativeAdView. Each step has its own try, so a missing view ID or a view of an unexpected
     * type skips only that asset. The views are looked up and registered first because the later
     * setters read them back through the adView getters.
     */
    private static void populateUnifiedNativeAdView(NativeAd unifiedNativeAd, NativeAdView adView) {
        try {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adView.setBodyView(adView.findViewById(R.id.ad_body));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adView.setPriceView(adView.findViewById(R.id.ad_price));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adView.setStoreView(adView.findViewById(R.id.ad_store));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For each optional text asset, a null value makes its view INVISIBLE, which keeps its
        // space in the layout. Otherwise the view is shown and filled.
        if (unifiedNativeAd.getBody() == null) {
            try {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                adView.getBodyView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            try {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing icon is set to GONE instead, so its space collapses.
        if (unifiedNativeAd.getIcon() == null) {
            try {
                adView.getIconView().setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adView.getIconView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (unifiedNativeAd.getPrice() == null) {
            try {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                adView.getPriceView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (unifiedNativeAd.getStore() == null) {
            try {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                adView.getStoreView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The star rating is a Double; floatValue converts it for RatingBar.setRating.
        if (unifiedNativeAd.getStarRating() == null) {
            try {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            try {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs last, once every asset view is bound, because it registers the ad with the
        // views set above.
        try {
            adView.setNativeAd(unifiedNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a native ad in the given container and returns nativeads_loade. The container is
     * emptied and refilled only when an ad is drawn, and it is hidden on a failed load. A call
     * with a null container always starts a load, which caches the ad, but the drawing step in the
     * callback then throws inside its try.
     */
    public static boolean showGoogleNativeAds(final Activity activity, final LinearLayout linearLayout) {
        try {
            // The cached-ad branch runs when a native ad is already held and a container was
            // passed. Every other call starts a fresh load.
            if (google_unifiedNativeAd != null && linearLayout != null) {
                try {
                    // A new NativeAdView is inflated for every display, while the same cached
                    // NativeAd object is bound to each one.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.native_ad, null);
                    adView.isHardwareAccelerated();
                    populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
                    linearLayout.removeAllViews();
                    linearLayout.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {

                // The ad unit comes from the native_ad_id string resource. The lambda runs when an
                // ad is delivered: it stores the ad so later calls reuse it, then does the same
                // inflate, populate and attach steps as the cached branch.
                AdLoader adLoader = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_ad_id)).forNativeAd(nativeAd -> {
                            google_unifiedNativeAd = nativeAd;
                            nativeads_loade = true;
                            try {
                                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                        .inflate(R.layout.native_ad, null);
                                adView.isHardwareAccelerated();
                                populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
                                linearLayout.removeAllViews();
                                linearLayout.addView(adView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                ).withAdListener(new AdListener() {

                    @Override

                    public void onAdFailedToLoad(LoadAdError adError) {
                        // The next delivered ad sets the flag back to true.
                        nativeads_loade = false;
                        try {
                            linearLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();

                            Log.i("onAdFailedToLoad", "" + adError);
                        }

                    }

                }).withNativeAdOptions(new NativeAdOptions.Builder()

                        .build()).build();

                // Returns at once; the callbacks above run later.
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value is read before any load started above can finish. It reflects only
        // the last earlier load: it starts true, a failure sets it to false and a delivered ad
        // sets it back to true.
        return nativeads_loade;
    }

    /**
     * Starts loading an interstitial and returns at once. A successful load overwrites
     * mpreloadAds, so getpreloadFullAds can return the ad only after the callback has run.
     */
    public static void loadpreloadFullAds(final Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, activity.getResources().getString(R.string.interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        mpreloadAds = interstitialAd;
                    }

                    // A failure is ignored, so any interstitial stored earlier stays in place.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                });

    }

    /**
     * Returns the stored interstitial, or null if none has loaded yet; the activity argument is
     * not read.
     */
    public static InterstitialAd getpreloadFullAds(final Activity activity) {
        return mpreloadAds;
    }


    /**
     * Does the same as loadpreloadFullAds and writes the same field, so either loader can be
     * paired with either getter.
     */
    public static void loadpreloadFullAds_new(final Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, activity.getResources().getString(R.string.interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mpreloadAds = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                });

    }

    /**
     * Reads the same field as getpreloadFullAds.
     */
    public static InterstitialAd getpreloadFullAds_new(final Activity activity) {
        return mpreloadAds;
    }


    /**
     * True only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo =connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
