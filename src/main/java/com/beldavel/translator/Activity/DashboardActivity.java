/*
 * Runs the home screen. Four tiles open the translate, dictionary, voice and camera screens, and
 * the translate and voice tiles go through showAdMethod so a preloaded interstitial can play
 * first. A side drawer links to favourites, history, the translator, about, ads, the store page
 * and the privacy policy, and its slide callback moves the main content along with the drawer. At
 * startup it also fetches an update record or reuses the one cached in MyApplication.updateModel,
 * and setupdateDialog decides from that shared model whether to redirect, prompt or stay silent.
 * Pressing back asks for confirmation before the screen finishes.
 */
package com.beldavel.translator.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.beldavel.translator.AppUpdate.AdsActivity;
import com.beldavel.translator.AppUpdate.ApiClient;
import com.beldavel.translator.AppUpdate.ApiInterface;
import com.beldavel.translator.AppUpdate.UpdateActivity;
import com.beldavel.translator.AppUpdate.UpdateDialog;
import com.beldavel.translator.AppUpdate.UpdateModel;
import com.beldavel.translator.MyApplication;
import com.beldavel.translator.R;
import com.beldavel.translator.hindiEgDic.EnterEnglishActvity;
import com.beldavel.translator.utils.GoogleAds;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity {

    ImageView iv_camera, iv_voice;
    /**
     * Moved sideways by onDrawerSlide so it follows the drawer. It is assigned in
     * setUpNavigationView, so it stays null until that method runs.
     */
    LinearLayout mainView; //DRAWER
    DrawerLayout drawer_layout;
    ImageView iv_menu;

    ImageView ll_translate, iv_dictionary;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window. It is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // All view lookups happen in initView, so they must come after setContentView or
        // findViewById would return null.
        initView();
    }

    private void initView() {
        ll_translate = findViewById(R.id.ll_translate);
        iv_dictionary = findViewById(R.id.iv_dictionary);
        iv_voice = findViewById(R.id.iv_voice);
        iv_camera = findViewById(R.id.iv_camera);

        // Only the translate and voice tiles go through the interstitial path. The dictionary and
        // camera tiles start their screens immediately.
        ll_translate.setOnClickListener(view -> {
            showAdMethod(new Intent(getApplicationContext(), TranslationActivity.class));
        });

        iv_dictionary.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), EnterEnglishActvity.class));
        });
        iv_voice.setOnClickListener(view -> {
            showAdMethod(new Intent(getApplicationContext(), VoiceTranslateActivity.class));
        });
        iv_camera.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), CameraTranslateActivity.class));
        });
        // Starts loading an interstitial now so that showAdMethod is likely to find one ready when
        // a tile is tapped. The banner is placed into ll_banner.
        GoogleAds.loadpreloadFullAds(this);
        GoogleAds.bannerAdLoadGoogle(this, findViewById(R.id.ll_banner));
        // When a cached model has status 1 or 2, setupdateDialog runs synchronously and may call
        // finish() here. setUpNavigationView below still runs on the finishing activity.
        checkForUpdate();
        setUpNavigationView();
    }

    private void setUpNavigationView() {
        iv_menu = findViewById(R.id.iv_menu);

        // drawer_layout and mainView must be assigned before setupDrawerToggle, because both are
        // used inside the toggle's callbacks.
        drawer_layout = findViewById(R.id.baby_art_drawer_layout);
        mainView = findViewById(R.id.main);
        iv_menu.setOnClickListener(view -> {
            drawer_layout.openDrawer(GravityCompat.START);
        });
        setupDrawerToggle();

        // Each drawer item closes the drawer before starting its screen. The menu row and the
        // toolbar icon both open FavActivity, and likewise both history views open
        // HistoryActivity.
        LinearLayout ll_dictiomna_menu = findViewById(R.id.ll_dictiomna_menu);
        ll_dictiomna_menu.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(getApplicationContext(), FavActivity.class));
        });
        ImageView iv_fav = findViewById(R.id.iv_fav);
        iv_fav.setOnClickListener(view -> {

            drawer_layout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(getApplicationContext(), FavActivity.class));
        });
        LinearLayout ll_hisrory_menu = findViewById(R.id.ll_hisrory_menu);
        ll_hisrory_menu.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(getApplicationContext(), HistoryActivity.class));
        });

        ImageView iv_history = findViewById(R.id.iv_history);
        iv_history.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(getApplicationContext(), HistoryActivity.class));
        });

        LinearLayout ll_nav_translater = findViewById(R.id.ll_nav_translater);
        ll_nav_translater.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(getApplicationContext(), TranslationActivity.class));
        });

        // Despite its id, this row opens AboutActvity.
        LinearLayout ll_camera = findViewById(R.id.ll_camera);
        ll_camera.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(getApplicationContext(), AboutActvity.class));
        });

        // This row opens AdsActivity.
        LinearLayout ll_voice = findViewById(R.id.ll_voice);
        ll_voice.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(getApplicationContext(), AdsActivity.class));
        });

        LinearLayout ll_gallery = findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            try {
                // Builds the store link from this build's own package name. If no app handles
                // ACTION_VIEW for it, a toast is shown instead of crashing.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No app can open the store page", Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayout ll_learning = findViewById(R.id.ll_learning);
        ll_learning.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            try {
                // The policy address comes from a string resource. Any failure, including no
                // browser being available, is swallowed and the user sees nothing.
                String privacyPolicyUrl = getResources().getString(R.string.privacy_policy);

                Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                browseIntent.setData(Uri.parse(privacyPolicyUrl));
                startActivity(browseIntent);

            } catch (Exception e) {

            }
        });

        LinearLayout ll_album_app = findViewById(R.id.ll_album_app);
        // This row only closes the drawer.
        ll_album_app.setOnClickListener(view -> {
            drawer_layout.closeDrawer(GravityCompat.START);
        });

    }

    /**
     * Connects the drawer's slide and open or close events to this screen. The app name is passed
     * as both accessibility descriptions.
     */
    void setupDrawerToggle() {
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawer_layout, R.string.app_name, R.string.app_name) {
            // This method is called when a drawer's position changes.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the fraction the drawer has opened. For example, with a 600
                // px drawer at offset 0.5 the content shifts 300 px, and at 1.0 it sits fully
                // beside the drawer.
                mainView.setTranslationX(slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above the shifted content, then requests a layout pass so
                // the new order takes effect.
                drawer_layout.bringChildToFront(drawerView);
                drawer_layout.requestLayout();
            }

            //  Called when a drawer has settled in a completely closed state.
            public void onDrawerClosed(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            // Called when a drawer has settled in a completely open state.
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }
        };
        // Set the drawer toggle as the DrawerListener
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registers the toggle as the drawer's listener so the slide overrides above fire.
        // syncState then aligns the indicator with the drawer's current open or closed state.
        drawer_layout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen directly. Only the dialog's yes
        // button finishes the activity.
        final Dialog dialog = new Dialog(DashboardActivity.this);
        dialog.setContentView(R.layout.dialog_exit_2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button no = dialog.findViewById(R.id.btn_no);
        Button yes = dialog.findViewById(R.id.btn_yes);

        yes.setOnClickListener(view -> {
            // Sets the shared MyApplication.checkAppStatus flag before closing.
            MyApplication.checkAppStatus = true;
            finish();
            dialog.dismiss();
        });

        no.setOnClickListener(view -> dialog.dismiss());

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void checkForUpdate() {

        Log.e("Tag", "post  Open");

        // A cached model whose status is anything but -1 skips the network call. A null model or
        // status -1 triggers a fresh request.
        if (MyApplication.updateModel != null && MyApplication.updateModel.getStatus() != -1) {
            setupdateDialog();
        } else {
            // The request is asynchronous. Retrofit on Android delivers callbacks on the main
            // thread, which lets setupdateDialog show UI from onResponse.
            Call<ResponseBody> call = ApiClient.getRetrofitClient().create(ApiInterface.class).getUpdate("com.beldavel.translator");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body, a missing key, or a Status or Version_Code value that is
                        // not a JSON integer throws here. The catch below then logs it, and no
                        // model is stored.
                        JSONObject response1 = new JSONObject(response.body().string());
                        String message = String.valueOf(response1.get("Message"));
                        String StoreUrl = String.valueOf(response1.get("New_App_Url"));
                        String AppLogo = String.valueOf(response1.get("New_App_Logo"));
                        String AppName = String.valueOf(response1.get("New_App_Title"));
                        int status = (int) response1.get("Status");
                        int version_code = (int) response1.get("Version_Code");
                        // The model is stored globally, so later calls to checkForUpdate in the
                        // same process reuse it and skip the network.
                        MyApplication.updateModel = new UpdateModel(message, status, StoreUrl, version_code);
                        MyApplication.updateModel.setNew_app_logo(AppLogo);
                        MyApplication.updateModel.setNew_app_title(AppName);
                        Log.e("Tag", "post  " + response1);
                        setupdateDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println(" ====>>>>> " + t.getMessage());
                    Log.e("Tag", "t.getMessage() " + t.getMessage());
                }
            });

        }
    }

    /**
     * Reads MyApplication.updateModel, which must already be set. A null model throws inside the
     * outer try and is only logged.
     */
    public void setupdateDialog() {
        try {
            // Status 1 always opens UpdateActivity and closes the dashboard. Status 2 does the
            // same and status 3 shows an update dialog the user can dismiss, each only when the
            // server's version code is above the installed one. Any other status shows nothing.
            if (MyApplication.updateModel.getStatus() == 1) {

                try {
                    // Status 1 skips the version comparison and passes getNotificationType false.
                    // Status 2 below passes true.
                    startActivity(new Intent(DashboardActivity.this, UpdateActivity.class).putExtra("description", MyApplication.updateModel.getMessage()).putExtra("getNotificationType", false));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (MyApplication.updateModel.getStatus() == 2) {

                try {
                    // The server's version code is compared with the installed build's.
                    if (getPackageManager().getPackageInfo(getPackageName(), 0).versionCode < MyApplication.updateModel.getVersion_code()) {
                        try {
                            startActivity(new Intent(DashboardActivity.this, UpdateActivity.class).putExtra("description", MyApplication.updateModel.getMessage()).putExtra("getNotificationType", true));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (MyApplication.updateModel.getStatus() == 3) {


                // For example, an installed versionCode of 5 against a server value of 6
                // continues, while equal values show nothing.
                if (getPackageManager().getPackageInfo(getPackageName(), 0).versionCode < MyApplication.updateModel.getVersion_code()) {

                    // Reads two preferences: "show", which defaults to true, and "version", the
                    // server version code last dismissed with don't-show-again, which defaults to
                    // 0.
                    SharedPreferences preferences = getSharedPreferences("update_dialog", Context.MODE_PRIVATE);
                    boolean isShowDialog = preferences.getBoolean("show", true);
                    int version_code = preferences.getInt("version", 0);
                    int currentVersion_code = MyApplication.updateModel.getVersion_code();

                    // A new server version ignores the earlier opt-out. For example, after
                    // don't-show-again at version 7, a server value of 7 stays quiet while 8 shows
                    // the dialog again, because the stored version no longer matches.
                    if (version_code != currentVersion_code) {

                        try {
                            // Cancel only dismisses the dialog. Don't-show-again also saves the
                            // opt-out, and update opens the store page for this app's fixed
                            // package id.
                            UpdateDialog updateDialog = new UpdateDialog(new UpdateDialog.DialogOnclick() {
                                @Override
                                public void OnCancle(Dialog dialog) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void OnDontShowAgain(Dialog dialog) {
                                    try {
                                        dialog.dismiss();
                                        SharedPreferences preferences = getSharedPreferences("update_dialog", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putBoolean("show", false);
                                        // Records which server version the opt-out applies to,
                                        // which is how the comparison above expires it once a
                                        // newer version arrives.
                                        editor.putInt("version", MyApplication.updateModel.getVersion_code());
                                        editor.apply();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void OnUpdate(Dialog dialog) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=com.beldavel.translator"));
                                        DashboardActivity.this.startActivity(intent);
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Stops the dialog being dismissed by back or an outside touch, so the
                            // user must choose one of its buttons.
                            updateDialog.setCancelable(false);

                            Bundle mBundle = new Bundle();
                            mBundle.putString("message", MyApplication.updateModel.getMessage());
                            // UpdateDialog shows MyApplication.updateModel's message, not this argument.
                            updateDialog.setArguments(mBundle);
                            // Shown through the platform fragment manager, with an empty tag.
                            updateDialog.show(getFragmentManager(), "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The stored version matches the server's, so the dialog appears only
                        // while "show" is still true.
                        if (isShowDialog) {
                            try {
                                // Has the same three callbacks as the branch above.
                                UpdateDialog updateDialog = new UpdateDialog(new UpdateDialog.DialogOnclick() {
                                    @Override
                                    public void OnCancle(Dialog dialog) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void OnDontShowAgain(Dialog dialog) {
                                        try {
                                            dialog.dismiss();
                                            SharedPreferences preferences = getSharedPreferences("update_dialog", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putBoolean("show", false);
                                            editor.putInt("version", MyApplication.updateModel.getVersion_code());
                                            editor.apply();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void OnUpdate(Dialog dialog) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=com.beldavel.translator"));
                                            startActivity(intent);
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                updateDialog.setCancelable(false);

                                Bundle mBundle = new Bundle();
                                mBundle.putString("message", MyApplication.updateModel.getMessage());
                                updateDialog.setArguments(mBundle);
                                updateDialog.show(getFragmentManager(), "");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If no interstitial is ready, asks for another and starts the intent at once. Otherwise the
     * intent is deferred until the ad is dismissed or fails to show, and both paths preload the
     * next ad. Request code 550 is used in every case.
     */
    private void showAdMethod(Intent intent) {
        try {

            InterstitialAd interstitialAd = GoogleAds.getpreloadFullAds(DashboardActivity.this);
            if (interstitialAd == null) {
                GoogleAds.loadpreloadFullAds(DashboardActivity.this);
                System.out.println("loadpreloadFullAds ===> ");
                try {
                    startActivityForResult(intent, 550);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // The callback must be attached before show(), because the target screen is only
                // started from these callbacks.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        GoogleAds.loadpreloadFullAds(DashboardActivity.this);
                        try {
                            startActivityForResult(intent, 550);
                            System.out.println("onAdFailedToShowFullScreenContent ===> ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        GoogleAds.loadpreloadFullAds(DashboardActivity.this);
                        try {
                            startActivityForResult(intent, 550);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Navigation continues in onAdDismissedFullScreenContent or
                // onAdFailedToShowFullScreenContent.
                interstitialAd.show(DashboardActivity.this);
            }
        } catch (Exception e) {
        }
    }

}
