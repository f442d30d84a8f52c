/*
 * Shows a full-screen about screen that reads the installed app's version name from the package
 * manager into a label, and closes itself when the back image is tapped.
 */
package com.beldavel.translator.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldavel.translator.R;

public class AboutActvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView tv_version = findViewById(R.id.tv_version);
        ImageView iv_back= findViewById(R.id.iv_back);
        try {
            // Looks up this app's own package with no extra flags; for a version name of 1.2 the
            // label reads V-1.2.
            String versionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            tv_version.setText("V-" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the label keeps whatever text the layout gave it and the screen
            // still opens.
            e.printStackTrace();
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
