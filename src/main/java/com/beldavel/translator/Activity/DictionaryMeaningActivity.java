/*
 * Shows one dictionary entry across two swipeable pages, English meanings first and Hindi second,
 * with a header word and listen, copy and favourite buttons. The entry id arrives in the MEAN_ID
 * extra and is kept in the static wId. The two meaning fragments expose the current word, Hindi
 * text, id and favourite state through static fields that the buttons read when tapped. checkTrans
 * records which page is showing and decides whose word is spoken or copied.
 */
package com.beldavel.translator.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beldavel.translator.R;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.hindiEgDic.frg.EngMeaningFragment;
import com.beldavel.translator.hindiEgDic.frg.HindiMeaningFragment;
import com.beldavel.translator.utils.MyClipboardManager;
import com.beldavel.translator.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class DictionaryMeaningActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    Database ob_Database;
    ViewPager viewPager;
    /**
     * Static, so it outlives this instance. It is set from MEAN_ID in onCreate and falls back to 0
     * when the extra is missing.
     */
    public static int wId = 0;
    TextToSpeech tts;
    TextView word;
    /**
     * True while the English page (index 0) is current, false for the Hindi page (index 1).
     */
    boolean checkTrans = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dictionary_meaning_layout);
        wId = getIntent().getIntExtra("MEAN_ID", 0);

        ob_Database = new Database(this);
        viewPager = findViewById(R.id.viewPager);


        setupViewPager(viewPager);

        word = findViewById(R.id.word);


        findViewById(R.id.iv_back).setOnClickListener(view -> {
            onBackPressed();
        });
        // The engine initialises asynchronously and reports back to onInit on this activity.
        tts = new TextToSpeech(this, this);

        // Flips between the two pages and updates the header to match. From the English page a tap
        // moves to index 1 and shows the Hindi word, and the next tap returns to index 0.
        findViewById(R.id.iv_change_translate).setOnClickListener(view -> {
            if (checkTrans) {
                checkTrans = false;
                viewPager.setCurrentItem(1);
                word.setText(HindiMeaningFragment.hinWord);
            } else {
                checkTrans = true;
                viewPager.setCurrentItem(0);
                word.setText(Utility.getCapsSentences(EngMeaningFragment.engWord));
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires repeatedly while a swipe is in progress, and position is the
                // left-hand page. So during a drag from English to Hindi the header stays English
                // until page 1 settles with position 1.
                if (position == 0) {
                    checkTrans = true;
                    word.setText(Utility.getCapsSentences(EngMeaningFragment.engWord));
                } else if (position == 1) {
                    checkTrans = false;
                    word.setText(HindiMeaningFragment.hinWord);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findViewById(R.id.ll_fav).setOnClickListener(view -> {
            // forfav 1 means the word is a favourite. A tap updates the flag column, adds or
            // removes the favourites row, flips forfav and the English page's heart. Any other
            // value does nothing.
            switch (EngMeaningFragment.forfav) {
                case 1:
                    // Both the flag update and the favourites delete are keyed by the English
                    // fragment's current entry id.
                    EngMeaningFragment.eng_database.updateFavourite(EngMeaningFragment.engMean_id, 0);
                    EngMeaningFragment.eng_database.favDelete(EngMeaningFragment.engMean_id);
                    findViewById(R.id.enfavpurite).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_white));
                    Toast.makeText(getApplicationContext(), "" + EngMeaningFragment.engWord + " Removed from favourite list", Toast.LENGTH_SHORT).show();
                    EngMeaningFragment.forfav = 0;
                    break;
                case 0:
                    EngMeaningFragment.eng_database.updateFavourite(EngMeaningFragment.engMean_id, 1);
                    EngMeaningFragment.eng_database.InsertFav(EngMeaningFragment.engMean_id, 1, EngMeaningFragment.engWord, EngMeaningFragment.engHindi);
                    findViewById(R.id.enfavpurite).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_red));
                    Toast.makeText(getApplicationContext(), "" + EngMeaningFragment.engWord + " Are Added to favourite list", Toast.LENGTH_SHORT).show();
                    EngMeaningFragment.forfav = 1;
                    break;
            }
        });

        findViewById(R.id.ll_listen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the word of whichever page checkTrans marks as current.
                if (checkTrans) {
                    speakOut(EngMeaningFragment.engWord);
                } else {
                    speakOut(HindiMeaningFragment.hinWord);
                }
            }
        });

        findViewById(R.id.ll_copy).setOnClickListener(view -> {
            // The English word is copied through the app's clipboard helper. The Hindi word goes
            // straight to the system clipboard with the label "text", and that step is skipped if
            // the service is unavailable.
            if (checkTrans) {
                Toast.makeText(this, "Copied...", Toast.LENGTH_SHORT).show();
                MyClipboardManager.copyToClipboard(this, EngMeaningFragment.engWord);
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", HindiMeaningFragment.hinWord);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(this, "Copied...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void speakOut(String word) {
        System.out.println("Speaking");
        // QUEUE_FLUSH discards anything still queued, so a fresh tap cuts off speech that is
        // already playing.
        tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
    }


    private void setupViewPager(ViewPager viewPager) {

        // The order in which pages are added fixes their indices, English at 0 and Hindi at 1. The
        // toggle, the scroll listener and checkTrans all rely on this order.
        DictionaryMeaningActivity.ViewPagerAdapter adapter = new DictionaryMeaningActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new EngMeaningFragment(), "  english  meanings  ");
        adapter.addFragment(new HindiMeaningFragment(), "  हिन्दी अर्थ  ");
        viewPager.setAdapter(adapter);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Grows both lists together so that each title shares its fragment's index, which
         * getPageTitle depends on.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine before the activity is torn down.
        tts.shutdown();
        super.onDestroy();
    }


    private void interstitialAd() {

    }


    @Override
    public void onInit(int i) {

    }
}
