/*
 * Hosts a two-tab favorites screen. Tapping the dictionary or translate label recolors both
 * labels, swaps the matching fragment into the frame through loadFrg and records the chosen tab in
 * checkFag. The dictionary tab is selected at startup. The overflow menu opens a confirmation
 * dialog whose OK button clears history through DatabaseHandler and favorites through Database. It
 * then puts a new fragment for the current tab into the frame, so the tab is rebuilt after the
 * deletion.
 */
package com.beldavel.translator.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldavel.translator.R;
import com.beldavel.translator.frg.FrgDictionary;
import com.beldavel.translator.frg.FrgTranslate;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.utils.DatabaseHandler;
import com.beldavel.translator.utils.GoogleAds;

public class FavActivity extends AppCompatActivity {
    ImageView iv_back;
    FrameLayout frm;
    // 1 = dictionary tab shown, 2 = translate tab shown
    int checkFag =1;
    DatabaseHandler databaseHandler;
    Database mDatabase;
    TextView tv_translate,tv_dictionary;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the layout is inflated, so the content is laid out
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fav_layout);
        initView();
    }

    /**
     * Wires the listeners first, then applies the same selection the dictionary label's click
     * handler applies, so the screen opens with the dictionary fragment shown and checkFag at 1.
     */
    private void initView() {
        GoogleAds.showGoogleNativeAds(this,findViewById(R.id.ll_banner));
        frm = findViewById(R.id.frm);
        tv_dictionary = findViewById(R.id.tv_dictionary);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> finish());

        tv_translate = findViewById(R.id.tv_translate);
        // Gives the translate label the selected colors and the dictionary label the unselected
        // ones, then replaces the frame's fragment; checkFag=2 makes a later clear rebuild this
        // tab.
        tv_translate.setOnClickListener(view -> {
            tv_translate.setBackgroundResource(R.color.fav_select_bg);
            tv_dictionary.setBackgroundResource(R.color.fav_un_select_bg);
            tv_dictionary.setTextColor(getResources().getColor(R.color.fav_un_select_text));
            tv_translate.setTextColor(getResources().getColor(R.color.fav_select_text));
            loadFrg(new FrgTranslate());
            checkFag=2;
        });

        tv_dictionary.setOnClickListener(view -> {
            tv_dictionary.setBackgroundResource(R.color.fav_select_bg);
            tv_translate.setBackgroundResource(R.color.fav_un_select_bg);
            tv_translate.setTextColor(getResources().getColor(R.color.fav_un_select_text));
            tv_dictionary.setTextColor(getResources().getColor(R.color.fav_select_text));
            loadFrg(new FrgDictionary());
            checkFag=1;
        });

        ImageView iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(view -> load(view));

        tv_dictionary.setBackgroundResource(R.color.fav_select_bg);
        tv_translate.setBackgroundResource(R.color.fav_un_select_bg);
        tv_translate.setTextColor(getResources().getColor(R.color.fav_un_select_text));
        tv_dictionary.setTextColor(getResources().getColor(R.color.fav_select_text));
        loadFrg(new FrgDictionary());
        checkFag=1;
        // Both stores are created after the first fragment is loaded; they are only used by the OK
        // handler of loadClearData, which cannot run before initView returns.
        databaseHandler = new DatabaseHandler(this);
        mDatabase = new Database(this);

    }

    /**
     * The popup is anchored to the tapped menu icon; only the fav_clear item does anything, and
     * returning true marks every item click as handled.
     */
    private void load(View view) {
        PopupMenu popup = new PopupMenu(FavActivity.this, view);
        popup.getMenuInflater().inflate(R.menu.fav_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.fav_clear)
                loadClearData();
            return true;
        });
        popup.show();
    }

    private void loadClearData() {
        try {
            // The dialog cannot be cancelled by back or by outside taps, so only its OK and Cancel
            // buttons close it.
            final Dialog dialog = new Dialog(FavActivity.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.delete_record_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The size is set after setContentView so the window wraps the inflated dialog layout.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            final Button btnok = dialog.findViewById(R.id.btn_okay);

            final Button btncancel = dialog.findViewById(R.id.btn_cancel);
            dialog.show();
            btncancel.setOnClickListener(v -> dialog.dismiss());

            btnok.setOnClickListener(v -> {
                try {
                    // History is deleted before favorites; if either call throws, the dialog stays
                    // open, a toast is shown and the fragment is not replaced.
                    databaseHandler.deleteHistorry();
                    mDatabase.favDeleteAll();
                    // checkFag chooses the fragment to recreate, e.g. 2 after the translate label
                    // was tapped gives a new FrgTranslate, 1 gives a new FrgDictionary.
                    if (checkFag==1)
                        loadFrg(new FrgDictionary());
                    else loadFrg(new FrgTranslate());

                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "Something went Wrong", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * replace removes whatever fragment R.id.frm currently holds, so the frame shows one tab's
     * fragment at a time; commit schedules the change rather than running it immediately.
     */
    private void loadFrg(Fragment frg) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.frm, frg);
        ft.commit();
    }
}
