/*
 * Full-screen screen that shows an update prompt or a notice, using data from the shared
 * MyApplication.updateModel, and sends the user to an outside page when the button is tapped. The
 * boolean extra "getNotificationType" picks the mode. When true, it shows update wording and the
 * button opens the app's Play Store listing. When false, it shows notice wording with the new
 * app's title, and the button opens the URL held in updateModel. Both modes load the logo from
 * updateModel, and the back button does nothing.
 */
package com.beldavel.translator.AppUpdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.beldavel.translator.MyApplication;
import com.beldavel.translator.R;

public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_update);

        // A missing extra defaults to false, which selects the notice mode.
        boolean getNotificationType = getIntent().getBooleanExtra("getNotificationType", false);

        ImageView appLogo = findViewById(R.id.iv_new_app_logo);
        TextView tv_subtext = findViewById(R.id.tv_subtext);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_subtitlemain = findViewById(R.id.tv_subtitlemain);
        TextView tv_updatebtn = findViewById(R.id.tv_updatebtn);

        if (getNotificationType) {
            tv_title.setText("New Update Available");
            tv_updatebtn.setText("Update Now");
            appLogo.setVisibility(View.VISIBLE);
            tv_subtitlemain.setVisibility(View.GONE);
        } else {
            tv_title.setText("Important Notification");
            tv_updatebtn.setText("Download New App");
            // This mode reads updateModel directly, so updateModel must be set before the activity
            // starts.
            tv_subtitlemain.setText(MyApplication.updateModel.getNew_app_title());
            appLogo.setVisibility(View.VISIBLE);
            tv_subtitlemain.setVisibility(View.VISIBLE);
        }
        // Any exception thrown while reading the logo value or starting the load is printed, and
        // the logo view keeps its layout default.
        try {
            Glide.with(getApplicationContext()).load(MyApplication.updateModel.getNew_app_logo()).into(appLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (MyApplication.updateModel != null) {
            tv_subtext.setText(MyApplication.updateModel.getMessage());
        }

        // The lambda captures the mode chosen at creation, so the click target always matches the
        // text shown.
        tv_updatebtn.setOnClickListener(view ->
        {
            if (getNotificationType) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=com.beldavel.translator")));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        MyApplication.updateModel.getUrl())));
            }
        });
    }

    /**
     * The empty body replaces the default finish, so back presses leave this screen open.
     */
    @Override
    public void onBackPressed() {

    }
}
