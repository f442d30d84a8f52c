/*
 * Robolectric tests that open the translation screens from dashboard tiles, type or dictate text
 * and tap translate against the local translation service started in setUp. They then check the
 * result text, the history rows, the stored preferences, toasts, clipboard, share and recognizer
 * intents, and the speech engine's shadow. The helpers are shared: tile opens a screen, translate
 * waits out the progress dialog, and history flattens the stored rows. actions and
 * emptyAndUnreachable run the same checks on TranslationActivity and on TranslationVoiceActivity.
 */
package com.beldavel.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavel.translator.Activity.DashboardActivity;
import com.beldavel.translator.Activity.TranslationActivity;
import com.beldavel.translator.Activity.TranslationVoiceActivity;
import com.beldavel.translator.Activity.VoiceTranslateActivity;
import com.beldavel.translator.Model.HistoryItem;
import com.beldavel.translator.utils.DatabaseHandler;
import com.beldavel.translator.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Text and voice translation against the translation stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostNetwork.class, instrumentedPackages = "org.apache.http.impl.client")
public class TranslationTest {

    @Before
    public void setUp() throws Exception {
        // Services are started before every test, and the static MyApplication.updateModel is
        // reset because building new activities does not clear a static field.
        AppHost.startServices();
        MyApplication.updateModel = null;
    }

    /** Taps a dashboard tile (no interstitial is loaded) and returns the intent it started. */
    static Intent tile(int id) {
        // setup() takes the dashboard through create, start and resume, so its tiles exist and can
        // be clicked.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(id).performClick();
        // Returns and consumes the intent the click queued, or null if the tile started nothing.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int flag(Activity a, int id) {
        // Flags are compared by the resource id Robolectric records for the drawable, for example
        // R.drawable.ic_hindi on the first flag after a swap.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types the text and taps translate, then waits for the progress dialog to go. */
    static void translate(Activity a, String input) {
        ((EditText) a.findViewById(R.id.et_input_text)).setText(input);
        a.findViewById(R.id.iv_translate).performClick();
        // The latest dialog is read right after the click, so it is the one the translate tap
        // opened; the assertions that follow rely on waiting until it hides.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> !progress.isShowing());
    }

    static List<String> history(Activity a) {
        List<String> rows = new ArrayList<>();
        for (HistoryItem h : new DatabaseHandler(a).getHistory()) {
            // Each row is flattened to lan1|str1|lan2|str2|truefalse in the order getHistory
            // returns, for example English|Hello|Hindi|[hi] Hello|false; the favourite buttons
            // write true in the last field.
            rows.add(h.getLan1() + "|" + h.getStr1() + "|" + h.getLan2() + "|" + h.getStr2() + "|" + h.getTruefalse());
        }
        return rows;
    }

    private static String clip(Activity a) {
        // Throws if nothing was copied, because getPrimaryClip then returns null.
        return a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the voice button and returns the language the recognizer is asked for. */
    private static String dictationLanguage(Activity a) {
        a.findViewById(R.id.ll_voice_text).performClick();
        // Reads the language from the recognizer request that the voice tap started for a result,
        // for example hi-IN once the pair is swapped.
        return shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    private static Intent spoken(String phrase) {
        // A recognizer reply holding one candidate phrase under EXTRA_RESULTS.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase)));
    }

    @Test
    public void typedTextIsTranslatedShownAndStored() {
        TranslationActivity t = AppHost.start(tile(R.id.ll_translate));
        assertEquals("English", text(t, R.id.tv_first_lang));
        // The translate tile opens with English as the source and Hindi as the target.
        assertEquals("Hindi", text(t, R.id.iv_second_lang));

        translate(t, "Good morning. How are you?");

        // One chunk per sentence, joined as the service sends them.
        assertEquals("[hi] Good morning. [hi] How are you?", text(t, R.id.tv_input_text_bottom));
        // Exactly one row, not a favourite, holding the whole input and the joined output.
        assertEquals(Arrays.asList("English|Good morning. How are you?|Hindi|[hi] Good morning. [hi] How are you?|false"),
                history(t));
        // The last pair is also kept in preferences under Utility.RecnetlyEng and
        // Utility.Recnetlyhindi.
        assertEquals("Good morning. How are you?", Utility.getPreference(t, Utility.RecnetlyEng, ""));
        assertEquals("[hi] Good morning. [hi] How are you?", Utility.getPreference(t, Utility.Recnetlyhindi, ""));
    }

    @Test
    public void emptyTextAndFailedRequest() throws Exception {
        TranslationActivity t = AppHost.start(tile(R.id.ll_translate));
        emptyAndUnreachable(t);
    }

    /** Empty text asks for text and sends nothing; an unreachable service says so and stores nothing. */
    private static void emptyAndUnreachable(Activity a) throws Exception {
        // The row count and latest dialog are taken first, so the empty tap can be shown to open
        // no progress dialog and the failed request to add no row.
        int rows = history(a).size();
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) a.findViewById(R.id.et_input_text)).setText("");
        a.findViewById(R.id.iv_translate).performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        String standin = System.getProperty("translate.standin");
        // Port 0 binds a free local port; closing the socket at the end of the try leaves that
        // port with no listener, so the translate request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("translate.standin", "127.0.0.1:" + closed.getLocalPort());
        }
        try {
            translate(a, "Hello");
        } finally {
            // Restored in finally, so a failing translate cannot leave later requests pointing at
            // the closed port.
            System.setProperty("translate.standin", standin);
        }
        assertEquals("Sorry Something went Wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(rows, history(a).size());
    }

    @Test
    public void swapTurnsTheRequestAroundAndBack() {
        TranslationActivity t = AppHost.start(tile(R.id.ll_translate));
        t.findViewById(R.id.iv_swift).performClick();
        assertEquals("Hindi", text(t, R.id.tv_first_lang));
        assertEquals("English", text(t, R.id.iv_second_lang));
        assertEquals(R.drawable.ic_hindi, flag(t, R.id.iv_first_flag));
        assertEquals(R.drawable.ic_english, flag(t, R.id.iv_second_flag));
        // The swap also switches dictation to the new source language.
        assertEquals("hi-IN", dictationLanguage(t));
        translate(t, "Namaste");
        // The [en] prefix shows that the request now targets English.
        assertEquals("[en] Namaste", text(t, R.id.tv_input_text_bottom));

        t.findViewById(R.id.iv_swift).performClick();
        assertEquals("English", text(t, R.id.tv_first_lang));
        assertEquals(R.drawable.ic_english, flag(t, R.id.iv_first_flag));
        translate(t, "Hello");
        assertEquals("[hi] Hello", text(t, R.id.tv_input_text_bottom));
        // Both directions are stored in order, each with its own language pair.
        assertEquals(Arrays.asList("Hindi|Namaste|English|[en] Namaste|false", "English|Hello|Hindi|[hi] Hello|false"),
                history(t));
    }

    @Test
    public void favouritesCopyShareSpeakAndDictation() {
        TranslationActivity t = AppHost.start(tile(R.id.ll_translate));
        translate(t, "Hello");
        actions(t, "Hello", "[hi] Hello");
    }

    /** The translation actions on a translated pair, the same on both translation screens. */
    private static void actions(Activity a, String in, String out) {
        // The top favourite stores the pair as typed; the bottom favourite stores it reversed, as
        // the last two rows below show.
        a.findViewById(R.id.ll_fav_text).performClick();
        assertEquals("Added favorite..", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_like_bottom).performClick();
        assertEquals("Added favorite..", ShadowToast.getTextOfLatestToast());
        // The check compares the translation with each row's first text, which the bottom
        // favourite stores: a second tap there is refused.
        a.findViewById(R.id.ll_like_bottom).performClick();
        assertEquals("Already added in favorite..", ShadowToast.getTextOfLatestToast());
        List<String> rows = history(a);
        // The last two rows, so any rows stored earlier on the same screen do not matter.
        assertEquals(Arrays.asList("English|" + in + "|Hindi|" + out + "|true", "Hindi|" + out + "|English|" + in + "|true"),
                rows.subList(rows.size() - 2, rows.size()));

        a.findViewById(R.id.ll_copy_text).performClick();
        assertEquals(in, clip(a));
        // The top copy puts the input on the clipboard; the bottom copy puts the translation
        // there.
        a.findViewById(R.id.ll_copy_bottom).performClick();
        assertEquals(out, clip(a));

        a.findViewById(R.id.ll_share_bottom).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND carrying the translation in a chooser, and EXTRA_INTENT
        // holds the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));

        // The screen's engine is the last one made.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        a.findViewById(R.id.ll_volume).performClick();
        assertEquals(in, tts.getLastSpokenText());
        a.findViewById(R.id.ll_volume_bottom).performClick();
        assertEquals(out, tts.getLastSpokenText());
        // The translation is spoken in the language it was translated into.
        assertEquals(new Locale("hi", "IN"), tts.getCurrentLanguage());

        a.findViewById(R.id.ll_voice_text).performClick();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        // receiveResult matches the started intent to its request code and hands the reply to the
        // activity's onActivityResult.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, spoken("Good night"));
        assertEquals("Good night", text(a, R.id.et_input_text));
        // A cancelled recognition that still answers with an intent leaves the text as it was.
        a.findViewById(R.id.ll_voice_text).performClick();
        ask = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Good night", text(a, R.id.et_input_text));
    }

    @Test
    public void closingTheScreenShutsItsSpeechEngineDown() {
        ActivityController<TranslationActivity> screen =
                Robolectric.buildActivity(TranslationActivity.class, tile(R.id.ll_translate)).setup();
        screen.pause().stop().destroy();
        // mTextToSpeech is read straight off the destroyed activity.
        assertTrue(shadowOf(screen.get().mTextToSpeech).isShutdown());
    }

    @Test
    public void voiceTileTranslatesTheSpokenPhrase() throws Exception {
        VoiceTranslateActivity voice = AppHost.start(tile(R.id.iv_voice));
        voice.findViewById(R.id.ll_voice_text).performClick();
        Intent ask = shadowOf(voice).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        shadowOf(voice).receiveResult(ask, Activity.RESULT_OK, spoken("Good morning"));

        // The recognized phrase is expected to arrive in the input field of the next screen.
        TranslationVoiceActivity t = AppHost.next(voice);
        assertEquals("Good morning", text(t, R.id.et_input_text));
        translate(t, "Good morning");
        assertEquals("[hi] Good morning", text(t, R.id.tv_input_text_bottom));
        // This test's history starts empty, so the voice translation gives the only row.
        assertEquals(Arrays.asList("English|Good morning|Hindi|[hi] Good morning|false"), history(t));

        // The same actions and failure checks run on the voice translation screen.
        actions(t, "Good morning", "[hi] Good morning");
        // Runs after actions; it counts rows first, so the favourite rows already stored do not
        // affect its check.
        emptyAndUnreachable(t);
        t.findViewById(R.id.iv_swift).performClick();
        assertEquals("hi-IN", dictationLanguage(t));
        translate(t, "Namaste");
        assertEquals("[en] Namaste", text(t, R.id.tv_input_text_bottom));

        // Respeak finishes the screen.
        t.findViewById(R.id.iv_respeak).performClick();
        assertTrue(t.isFinishing());
    }
}
