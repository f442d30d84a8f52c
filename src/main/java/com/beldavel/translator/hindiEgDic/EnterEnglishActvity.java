/*
 * Every edit of the search field trims the text, runs the prefix search in Database again and puts
 * a fresh adapter over the results on the list, so the list always matches the current text. The
 * screen starts on an empty list, as the first load runs with empty text. A tap passes the word's
 * database id to DictionaryMeaningActivity as the "MEAN_ID" extra. The Database helper is never
 * opened here: each search call gets the writable database itself.
 */
package com.beldavel.translator.hindiEgDic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldavel.translator.Activity.DictionaryMeaningActivity;
import com.beldavel.translator.R;
import com.beldavel.translator.hindiEgDic.Adapter.EngCustomAdapter;
import com.beldavel.translator.hindiEgDic.model.GetSetClass;
import com.beldavel.translator.utils.GoogleAds;

import java.util.ArrayList;

/**
 * Dictionary search: lists the English words that start with the typed text, each with its Hindi
 * word. A tap opens the word's meanings.
 */
public class EnterEnglishActvity extends AppCompatActivity {
    EditText et_search;
    ListView lv_words;
    Database mDatabase;
    EngCustomAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.enter_english_layout);
        initView();
    }

    private void initView() {
        GoogleAds.bannerAdLoadGoogle(this, findViewById(R.id.ll_banner));

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> finish());

        mDatabase = new Database(this);
        et_search = findViewById(R.id.et_search);
        lv_words = findViewById(R.id.lv_words);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes text of only spaces count as empty, and stops a leading space
                // from spoiling the prefix match.
                loadWords(s.toString().trim());
            }
        });

        // EngCustomAdapter.wordsList holds the rows on screen, so the position finds the word.
        lv_words.setOnItemClickListener((parent, view, position, id) -> {
            int wordId = EngCustomAdapter.wordsList.get(position).getId();
            // The id goes as an int extra, so the receiving screen must read it as an int under
            // the same key.
            startActivity(new Intent(EnterEnglishActvity.this, DictionaryMeaningActivity.class).putExtra("MEAN_ID", wordId));
        });

        // Starts with an empty list until something is typed.
        loadWords("");
    }

    /**
     * Shows the words starting with the text; an empty text shows an empty list.
     */
    private void loadWords(String text) {
        ArrayList<GetSetClass> list;
        if (text.length() > 0) {
            list = mDatabase.searchEngWords(text);
        } else {
            list = new ArrayList<>();
        }
        // A new adapter is built for every search rather than changing the old one's rows;
        // searchEngWords gives at most 50 words.
        mAdapter = new EngCustomAdapter(this, list, lv_words);
        lv_words.setAdapter(mAdapter);
    }
}
