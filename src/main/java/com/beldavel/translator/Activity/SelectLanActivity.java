/*
 * Lets the user pick a language for one of two slots and stores that choice in preferences. On
 * start it loads the recent picks saved as JSON and shows them newest first in a separate list
 * when any exist. It then builds the full list by pairing each name from Languages.getSpeakLang()
 * with the drawable at the same index from getFlagIcon(). A tap on either list goes through
 * onItemClick, which writes the name, index and icon under the first or second set of keys, moves
 * the language to the end of the recent list, saves that list and closes the screen.
 */
package com.beldavel.translator.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldavel.translator.Adapter.LangAdapter;
import com.beldavel.translator.Adapter.RecentLangAdapter;
import com.beldavel.translator.Model.LangResponse;
import com.beldavel.translator.R;
import com.beldavel.translator.utils.GoogleAds;
import com.beldavel.translator.utils.Languages;
import com.beldavel.translator.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Acts as the click listener for both adapters; the recent-list callbacks forward to the full-list
 * ones, so a pick is stored the same way whichever list it came from.
 */
public class SelectLanActivity extends AppCompatActivity implements LangAdapter.ItemClickListener, RecentLangAdapter.ItemClickListener {


    RecyclerView rl_lan,rl_recent_lan;
    /**
     * Full language list in getSpeakLang order; it is also what the search box restores when the
     * query is cleared.
     */
    ArrayList<LangResponse> mLangResponses = new ArrayList<>();
    /**
     * Recent picks in the order they were chosen, oldest first; loadData replaces it and saveData
     * writes it back whole.
     */
    ArrayList<LangResponse> mRecentLangResponses = new ArrayList<>();
    LangAdapter mLangAdapter;
    SearchView searchView;
    /**
     * Which slot this screen fills: the value firstLang selects the first set of preference keys
     * and any other value selects the second. It is read from the launching intent and must not be
     * null by the time of a tap, since onItemClick calls equals on it.
     */
    String checkLang;
    RecentLangAdapter recentLangAdapter;
    TextView tv_recent;
    LinearLayout ll_recent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lang_selection_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        GoogleAds.bannerAdLoadGoogle(this,findViewById(R.id.ll_banner));
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v ->{
            finish();
        });
        checkLang = getIntent().getStringExtra("checkLang");
        rl_recent_lan = findViewById(R.id.rl_recent_lan);
        tv_recent = findViewById(R.id.tv_recent);
        ll_recent = findViewById(R.id.ll_recent);

        // Must run before the recent list is built, because it replaces mRecentLangResponses with
        // the stored list.
        loadData();

        // The copy is reversed for display only, so the newest pick is shown first while the
        // stored order stays oldest first; stored [English, French] shows French above English.
        ArrayList<LangResponse> list = new ArrayList<>(mRecentLangResponses);
        Collections.reverse(list);


        // With no stored picks the recent heading and its section are hidden.
        if(list.size()>0){
            tv_recent.setVisibility(View.VISIBLE);
            ll_recent.setVisibility(View.VISIBLE);

            // The adapter gets the reversed copy, so its positions do not match
            // mRecentLangResponses; clicks hand over the LangResponse itself, and onItemClick
            // matches entries by name.
            recentLangAdapter = new RecentLangAdapter(getApplicationContext(), list, this);


            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
            rl_recent_lan.setLayoutManager(mGridLayoutManager);
            rl_recent_lan.setItemAnimator(new DefaultItemAnimator());
            rl_recent_lan.setAdapter(recentLangAdapter);

        } else {
            tv_recent.setVisibility(View.GONE);
            ll_recent.setVisibility(View.GONE);
        }



        searchView = findViewById(R.id.searchView);
       // The listener is attached before mLangAdapter is created further down, which works because
       // it only runs once the user types, after initView has finished.
       searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
           @Override
           public boolean onQueryTextSubmit(String query) {
               return true;
           }

           @Override
           public boolean onQueryTextChange(String newText) {
               // An empty query restores the full list rather than filtering with an empty string.
               if(newText.length()>0)
                   mLangAdapter.filter(newText);
               else
                   mLangAdapter.updateList(mLangResponses);
                return true;
           }
       });
        ArrayList<Integer> mIntegers = getFlagIcon();
        rl_lan = findViewById(R.id.rl_lan);
        ArrayList<String> list_lan= new ArrayList<>();
        Collections.addAll(list_lan,Languages.getSpeakLang());
        // Names and flags are paired by index, so getFlagIcon must return at least as many entries
        // as getSpeakLang, in the same order; position 0 gets the first drawable, position 1 the
        // second, and so on.
        for (int position=0; position<list_lan.size(); position++){
            LangResponse mLangResponse = new LangResponse();
            mLangResponse.setmName(String.valueOf(list_lan.get(position)));
            mLangResponse.setmIcon(mIntegers.get(position).intValue());
            mLangResponses.add(mLangResponse);
        }

        mLangAdapter = new LangAdapter(getApplicationContext(), mLangResponses, this);


        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        rl_lan.setLayoutManager(mGridLayoutManager);
        rl_lan.setItemAnimator(new DefaultItemAnimator());
        rl_lan.setAdapter(mLangAdapter);

    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemClick(View view, int pos, LangResponse langResponse) {
        // Each branch writes name, position and icon under its own set of keys, so the first and
        // second choices never overwrite each other.
        // The language's index in the full list is stored as its code, whichever list was tapped.
        int code = Arrays.asList(Languages.getSpeakLang()).indexOf(langResponse.getmName());
        // indexOf gives -1 when the name is not in getSpeakLang, and that -1 is then stored as the
        // code.
        if(checkLang.equals("firstLang")){
            Utility.setPreference(getApplicationContext(),Utility.firstLang,langResponse.getmName());
            Utility.setPreference(getApplicationContext(),Utility.firstCode,code);
            Utility.setPreference(getApplicationContext(),Utility.firstFlage,langResponse.getmIcon());
        }else {
            Utility.setPreference(getApplicationContext(),Utility.secondLang,langResponse.getmName());
            Utility.setPreference(getApplicationContext(),Utility.secondCode,code);
            Utility.setPreference(getApplicationContext(),Utility.secondFlage,langResponse.getmIcon());
        }
        // Drops the earlier entry with the same name so the language moves to the end instead of
        // appearing twice; picking English with [English, French] stored leaves [French, English].
        for (int i =0; i<mRecentLangResponses.size(); i++){
            if(mRecentLangResponses.get(i).getmName().equals(langResponse.getmName())){
                mRecentLangResponses.remove(i);
            }
        }
        // A fresh object holding only the name and icon is appended, not the adapter's own
        // instance.
        LangResponse lang = new LangResponse();
        lang.setmIcon(langResponse.getmIcon());
        lang.setmName(langResponse.getmName());
        mRecentLangResponses.add(lang);

        // The list is saved before finish so the next opening of this screen shows the new order.
        saveData();
        finish();
    }

    @Override
    public void onItemRecentClick(View view, int pos, LangResponse langResponse) {
        // Recent picks take the same path, so they are also written to preferences and moved to
        // the end.
        onItemClick(view, pos, langResponse);
    }

    @Override
    public void onItemLongClick(View view, int pos, LangResponse langResponse) {

    }

    @Override
    public void onItemRecentLongClick(View view, int pos, LangResponse langResponse) {

    }

    /**
     * Returns 59 drawable ids whose order must match Languages.getSpeakLang(), since initView
     * pairs them by position; adding or reordering a language means changing both lists in step.
     */
    public ArrayList<Integer> getFlagIcon() {

        ArrayList<Integer> mIntegerArrayList = new ArrayList<>();
        mIntegerArrayList.add(Integer.valueOf(R.drawable.ic_africans));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_amharic));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_arabic));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_armenian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_azerbaijan));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_basque));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_bengali));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_bulgarian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_catalan));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_chinese));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_croatian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_czech));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_danish));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_dutch));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_english));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_finnish));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_french));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_galician));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_georgian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_german));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_greek));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_gujrati));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_hebrew));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_hindi));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_hungarian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_icelandic));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_indonesian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_italian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_japanese));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_javanese));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_kannada));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_korean));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_latvian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_lithuanian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable. ic_malay));
        mIntegerArrayList.add(Integer.valueOf(R.drawable. ic_malayalam));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_marathi));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_nepali));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_norwegian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_persian));
        mIntegerArrayList.add(Integer.valueOf(R.drawable. ic_polish));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_portuguese));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_romanian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_russian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_serbian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_srilanka));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_slovak));
        mIntegerArrayList.add(Integer.valueOf(R.drawable. ic_slovenian));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_spanish));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_sundanese));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_swahili));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_swedish));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_tamil));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_telugu));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_thai));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_turkish));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_ukrainin));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_urdu));
        mIntegerArrayList.add(Integer.valueOf( R.drawable.ic_vietnamese));

        return mIntegerArrayList;
    }



    private void saveData() {

        // The file name and key must match those in loadData, or saved picks would not be found.
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        // The whole list is written each time, replacing what was stored before.
        String json = gson.toJson(mRecentLangResponses);

        editor.putString("courses", json);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value, so a read right after sees it.
        editor.apply();
    }

    private void loadData() {

        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);


        Gson gson = new Gson();

        // null is the default when nothing has been saved yet; Gson turns it into a null list,
        // which is handled below.
        String json = sharedPreferences.getString("courses", null);

        // The TypeToken carries the element type, so Gson builds LangResponse objects instead of
        // generic maps.
        Type type = new TypeToken<ArrayList<LangResponse>>() {
        }.getType();

        // in below line we are getting the data from gson
        // and saving it to our array list
        mRecentLangResponses = gson.fromJson(json, type);

        // checking below if nothing was stored
        if (mRecentLangResponses == null) {
            // if nothing was stored
            // creating a new array list.
            mRecentLangResponses = new ArrayList<>();
        }
    }
}
