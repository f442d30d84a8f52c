/*
 * Opens the Hindi-English dictionary search from the dashboard tile, and checks it against the
 * app's own Database. Tests type into the search box, tap result rows and land on
 * DictionaryMeaningActivity, then check its numbered meaning groups, page switch, speech,
 * clipboard copy, favourites and the history table. setUp clears the static fields the search and
 * meanings screens share, because they keep their values from one test to the next. A second
 * Database on the same application reads back what the screens wrote.
 */
package com.beldavel.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beldavel.translator.Activity.DashboardActivity;
import com.beldavel.translator.Activity.DictionaryMeaningActivity;
import com.beldavel.translator.hindiEgDic.Adapter.EngCustomAdapter;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.hindiEgDic.EnterEnglishActvity;
import com.beldavel.translator.hindiEgDic.frg.EngMeaningFragment;
import com.beldavel.translator.hindiEgDic.frg.HindiMeaningFragment;
import com.beldavel.translator.hindiEgDic.model.GetSetClass;
import com.beldavel.translator.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The dictionary search from the dashboard's tile and the meanings screen. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * The search screen reached from the dashboard in setUp, which every helper types into.
     */
    private EnterEnglishActvity search;
    /**
     * A separate helper on the same application, used to read favourites and meanings straight
     * from the database.
     */
    private Database db;

    @Before
    public void setUp() throws Exception {
        MyApplication.updateModel = null;
        MyApplication.sadsModel = null;
        DictionaryMeaningActivity.wId = 0;
        EngMeaningFragment.forfav = 0;
        EngMeaningFragment.engWord = null;
        EngMeaningFragment.engHindi = null;
        HindiMeaningFragment.hinWord = null;
        HindiMeaningFragment.hWord = null;
        // The adapter's static word list is replaced with a new empty list, so rows from an
        // earlier search are not shown.
        EngCustomAdapter.wordsList = new ArrayList<>();
        AppHost.startServices();
        DashboardActivity dashboard = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class));
        dashboard.findViewById(R.id.iv_dictionary).performClick();
        search = AppHost.next(dashboard);
        db = new Database(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchListsMatchingWordsAndTapOpensMeanings() {
        // Upper-case RUN matches Run and Runner, so the search ignores case. runn narrows it to
        // Runner alone.
        assertEquals(Arrays.asList("Run दौड़ना", "Runner धावक"), type("RUN"));
        assertEquals(Collections.singletonList("Runner धावक"), type("runn"));
        assertEquals(Collections.emptyList(), type("xyz"));
        // A typed % is a character, not a wildcard matching every word.
        assertEquals(Collections.emptyList(), type("%"));

        type("run");
        // The second row for run is Runner.
        shadowOf((ListView) search.findViewById(R.id.lv_words)).performItemClick(1);
        // peekNextStartedActivity leaves the intent queued, so AppHost.next can still start it on
        // the next line. Runner's MEAN_ID is 5, the same id the history row below records.
        assertEquals(5, shadowOf(search).peekNextStartedActivity().getIntExtra("MEAN_ID", 0));
        DictionaryMeaningActivity meanings = settle(AppHost.next(search));
        assertEquals("Runner", text(meanings, R.id.word));
    }

    @Test
    public void meaningsShowNumberedGroupsSwitchListenAndCopy() {
        DictionaryMeaningActivity good = open("good");
        assertEquals("Good", text(good, R.id.word));
        assertEquals("1. adjective", text(good, R.id.enGrammer0));
        assertEquals("having the right or desired qualities", text(good, R.id.enMeaning0));
        assertEquals("fine, excellent, worthy", text(good, R.id.enSynonym0));
        assertEquals("bad", text(good, R.id.enAntonym0));
        assertEquals("4. noun", text(good, R.id.enGrammer3));
        assertEquals("अच्छा", text(good, R.id.hinWord));
        assertEquals("1. विशेषण", text(good, R.id.hingrammer0));
        assertEquals("जिसमें सही या चाहे गए गुण हों", text(good, R.id.hinmeaning0));
        assertEquals("4. संज्ञा", text(good, R.id.hingrammer3));
        // good has four English and four Hindi groups shown, numbered 1 to 4, while runner below
        // has one of each.
        assertEquals(4, groups(good, "engGroup"));
        assertEquals(4, groups(good, "hGroup"));

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ClipboardManager clipboard = (ClipboardManager) good.getSystemService(Context.CLIPBOARD_SERVICE);
        ViewPager pager = good.findViewById(R.id.viewPager);
        // iv_change_translate moves the pager between its two pages. Listen and copy then act on
        // the word of the page being shown: the Hindi word here, and the lower-case English word
        // after switching back, even though the title shows Good.
        click(good, R.id.iv_change_translate);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("अच्छा", text(good, R.id.word));
        click(good, R.id.ll_listen);
        assertEquals("अच्छा", shadowOf(tts).getLastSpokenText());
        click(good, R.id.ll_copy);
        assertEquals("अच्छा", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(good, R.id.iv_change_translate);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Good", text(good, R.id.word));
        click(good, R.id.ll_listen);
        assertEquals("good", shadowOf(tts).getLastSpokenText());
        click(good, R.id.ll_copy);
        assertEquals("good", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Utility.paste reads back what the last copy put on the clipboard.
        assertEquals("good", Utility.paste(good));
        // A clip holding a link rather than text pastes as the link.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com/good")));
        assertEquals("https://example.com/good", Utility.paste(good));

        DictionaryMeaningActivity runner = open("runner");
        assertEquals(1, groups(runner, "engGroup"));
        assertEquals(1, groups(runner, "hGroup"));
        // Each opening adds a row to the dictionary's history.
        assertEquals(Arrays.asList("3 good अच्छा", "5 runner धावक"), history());
    }

    @Test
    public void leavingMeaningsShutsDownSpeech() {
        type("good");
        shadowOf((ListView) search.findViewById(R.id.lv_words)).performItemClick(0);
        // The activity is built through a controller, and not through AppHost.next, so its
        // lifecycle can be driven to destroy.
        ActivityController<DictionaryMeaningActivity> meanings = Robolectric.buildActivity(
                DictionaryMeaningActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        settle(meanings.get());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        meanings.pause().stop().destroy();
        // Destroying the screen must shut down the TextToSpeech instance it created.
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void favouriteButtonsAddAndRemoveTheWord() {
        DictionaryMeaningActivity good = open("good");
        // Each button is tapped twice, adding the word and then removing it, so every round starts
        // from an empty favourites list. The Hindi page's button names the Hindi word in its
        // toast, while the other two name the English one.
        for (int button : new int[]{R.id.ll_fav, R.id.enfavpurite, R.id.hfavpurite}) {
            String shown = button == R.id.hfavpurite ? "अच्छा" : "good";
            // The bar's button toggles the English page's heart.
            int heart = button == R.id.hfavpurite ? R.id.hfavpurite : R.id.enfavpurite;
            assertEquals(R.drawable.ic_favorite_white, icon(good, heart));
            click(good, button);
            assertEquals(R.drawable.ic_favorite_red, icon(good, heart));
            assertEquals(shown + " Are Added to favourite list", ShadowToast.getTextOfLatestToast());
            List<GetSetClass> favourites = db.getFavouriteWords();
            assertEquals(1, favourites.size());
            assertEquals(3, favourites.get(0).getId());
            assertEquals("good", favourites.get(0).getEngWord());
            assertEquals("अच्छा", favourites.get(0).getHinWord());
            // The meaning row's favourite flag follows the list: 1 after adding and 0 after
            // removing.
            assertEquals(1, db.GetMeaningsByEngWord(3).get(0).getFavourite());

            click(good, button);
            assertEquals(R.drawable.ic_favorite_white, icon(good, heart));
            assertEquals(shown + " Removed from favourite list", ShadowToast.getTextOfLatestToast());
            assertTrue(db.getFavouriteWords().isEmpty());
            assertEquals(0, db.GetMeaningsByEngWord(3).get(0).getFavourite());
        }

        // A word saved earlier opens as a favourite, so the first tap removes it.
        click(good, R.id.ll_fav);
        DictionaryMeaningActivity again = open("good");
        assertEquals(R.drawable.ic_favorite_red, icon(again, R.id.enfavpurite));
        assertEquals(R.drawable.ic_favorite_red, icon(again, R.id.hfavpurite));
        click(again, R.id.ll_fav);
        assertEquals("good Removed from favourite list", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getFavouriteWords().isEmpty());
    }

    /** Types into the search box and returns the rows shown: word and Hindi word. */
    private List<String> type(String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.lv_words);
        List<String> rows = new ArrayList<>();
        // Only rows laid out as children are read, which covers every match for the few words used
        // here.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.engWords) + " " + text(row, R.id.engHinds));
        }
        return rows;
    }

    /** Searches the word and taps its row. */
    private DictionaryMeaningActivity open(String word) {
        // Exactly one match is required, so row 0 is the searched word.
        assertEquals(1, type(word).size());
        shadowOf((ListView) search.findViewById(R.id.lv_words)).performItemClick(0);
        return settle(AppHost.next(search));
    }

    /** Lets the pager lay out both pages and their meanings load. */
    private static DictionaryMeaningActivity settle(DictionaryMeaningActivity activity) {
        // Both pages' first groups must exist and be visible. The pager builds its pages and the
        // meanings fill in after the screen starts, so the helper waits with AppHost.waitFor until
        // both have happened.
        AppHost.waitFor(() -> activity.findViewById(R.id.engGroup0) != null && activity.findViewById(R.id.hGroup0) != null
                && activity.findViewById(R.id.engGroup0).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.hGroup0).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A second of looper time covers toasts and other work the click posts with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The drawable resource shown as the button's background. */
    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, which
        // tells the white heart from the red one.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int groups(Activity activity, String prefix) {
        int visible = 0;
        // Looks up the ids prefix0 to prefix9 by name and counts those shown. All ten must exist
        // in the layout, or findViewById returns null and the count fails.
        for (int i = 0; i < 10; i++) {
            int id = activity.getResources().getIdentifier(prefix + i, "id", activity.getPackageName());
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        return visible;
    }

    private List<String> history() {
        List<String> rows = new ArrayList<>();
        // The history table is read with raw SQL, since the test needs word_id, eng_word and
        // hin_word in insertion order.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT word_id, eng_word, hin_word FROM history ORDER BY _id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + " " + c.getString(1) + " " + c.getString(2));
            }
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
