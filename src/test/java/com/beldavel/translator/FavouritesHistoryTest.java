/*
 * Drives the favourites and history screens under Robolectric. Each test seeds the dictionary
 * database and the translation handler directly, starts a dashboard, taps a drawer row, and then
 * reads the RecyclerView rows, taps a row's share or delete button or the screen's clear menu, and
 * answers the confirm dialog. The helpers chain in a fixed order: open and tab wait through loaded
 * until the list or the empty label is up, and rows and row idle the main looper so children are
 * attached before they are read. After each step the assertions check both what the screen shows
 * and what the database still holds, so a cancel must leave storage unchanged.
 */
package com.beldavel.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavel.translator.Activity.DashboardActivity;
import com.beldavel.translator.Activity.FavActivity;
import com.beldavel.translator.Activity.HistoryActivity;
import com.beldavel.translator.Model.HistoryItem;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.utils.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The favourites and history screens, opened from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesHistoryTest {
    private DashboardActivity dashboard;
    /**
     * The tests write through these two objects and read them back after acting on the screens, to
     * see what a delete or clear did to storage.
     */
    private Database dictionary;
    private DatabaseHandler translations;

    @Before
    public void setUp() throws Exception {
        // These statics live for the whole JVM, so clearing them keeps a model left by an earlier
        // test out of this one.
        MyApplication.updateModel = null;
        MyApplication.sadsModel = null;
        AppHost.startServices();
        Application app = RuntimeEnvironment.getApplication();
        dashboard = AppHost.start(new Intent(app, DashboardActivity.class));
        dictionary = new Database(app);
        translations = new DatabaseHandler(app);
    }

    /**
     * Saves two dictionary favourites (word ids 1 and 2, each flagged first with updateFavourite)
     * and three history entries. Only "hello" gets "true" as its last argument. The assertions
     * show that this flag decides the screen: the favourites translate tab lists only "hello", and
     * the history screen lists only "thank you" and "good night".
     */
    private void save() {
        dictionary.updateFavourite(1, 1);
        dictionary.InsertFav(1, 1, "book", "किताब");
        dictionary.updateFavourite(2, 1);
        dictionary.InsertFav(2, 1, "water", "पानी");
        translations.addHistory("English", "hello", "Hindi", "नमस्ते", "true");
        translations.addHistory("English", "thank you", "Hindi", "धन्यवाद", "false");
        translations.addHistory("English", "good night", "Hindi", "शुभ रात्रि", "false");
    }

    @Test
    public void favouritesListWordsAndTranslationsShareAndDelete() {
        save();
        FavActivity fav = open(R.id.ll_dictiomna_menu);
        // Dictionary rows have only str1 and str2, so each row joins to "word translation".
        assertEquals(Arrays.asList("book किताब", "water पानी"), rows(fav));
        assertEquals("book\n\nकिताब", share(fav, 0));
        // Cancel must leave both favourites stored. The next delete, with okay, removes "book".
        delete(fav, 0, R.id.btn_cancel);
        assertEquals(2, dictionary.getFavouriteWords().size());
        delete(fav, 0, R.id.btn_okay);
        assertEquals(Collections.singletonList("water पानी"), rows(fav));
        assertEquals(1, dictionary.getFavouriteWords().size());
        // Deleting the favourite also resets word 1's favourite flag to 0, and not just its
        // InsertFav row.
        assertEquals(0, dictionary.GetMeaningsByEngWord(1).get(0).getFavourite());

        tab(fav, R.id.tv_translate);
        assertEquals(Collections.singletonList("English hello Hindi नमस्ते"), rows(fav));
        assertEquals("English\nhello\n\nHindi\nनमस्ते", share(fav, 0));
        delete(fav, 0, R.id.btn_cancel);
        // getHistory returns entries of both flags, so the count is 3 before the okay.
        assertEquals(3, translations.getHistory().size());
        delete(fav, 0, R.id.btn_okay);
        assertEquals(Collections.emptyList(), rows(fav));
        // Only "hello" is gone; the two entries never listed on this tab are kept, in their stored
        // order.
        assertEquals(Arrays.asList("thank you", "good night"), texts(translations.getHistory()));

        // Switching back reloads from storage, which still holds "water".
        tab(fav, R.id.tv_dictionary);
        assertEquals(Collections.singletonList("water पानी"), rows(fav));
    }

    @Test
    public void favouritesClearEmptiesBothKindsAndHistory() {
        save();
        FavActivity fav = open(R.id.ll_dictiomna_menu);
        // The dialog cancel must leave both rows showing.
        clear(fav, R.id.btn_cancel);
        assertEquals(2, rows(fav).size());
        clear(fav, R.id.btn_okay);
        assertTrue(dictionary.getFavouriteWords().isEmpty());
        assertEquals(0, dictionary.GetMeaningsByEngWord(2).get(0).getFavourite());
        // Clear on the dictionary tab also empties every history entry, including the two that
        // were never shown on the favourites screen.
        assertTrue(translations.getHistory().isEmpty());
        assertEquals(View.VISIBLE, fav.findViewById(R.id.tvempty).getVisibility());
        tab(fav, R.id.tv_translate);
        assertEquals(View.VISIBLE, fav.findViewById(R.id.tvempty).getVisibility());
    }

    @Test
    public void nothingSavedShowsTheEmptyLabel() {
        // With nothing saved, each of the three lists shows only its empty label.
        FavActivity fav = open(R.id.ll_dictiomna_menu);
        assertEquals(View.VISIBLE, fav.findViewById(R.id.tvempty).getVisibility());
        tab(fav, R.id.tv_translate);
        assertEquals(View.VISIBLE, fav.findViewById(R.id.tvempty).getVisibility());
        HistoryActivity history = open(R.id.ll_hisrory_menu);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvempty).getVisibility());
    }

    @Test
    public void historyListsTranslationsShareDeleteAndClear() {
        save();
        HistoryActivity history = open(R.id.ll_hisrory_menu);
        // Only the two entries saved with "false" appear here, in saved order.
        assertEquals(Arrays.asList("English thank you Hindi धन्यवाद", "English good night Hindi शुभ रात्रि"), rows(history));
        // The shared text is language, newline, text, blank line, language, newline, translation.
        assertEquals("English\ngood night\n\nHindi\nशुभ रात्रि", share(history, 1));
        delete(history, 0, R.id.btn_cancel);
        assertEquals(3, translations.getHistory().size());
        delete(history, 0, R.id.btn_okay);
        assertEquals(Collections.singletonList("English good night Hindi शुभ रात्रि"), rows(history));
        // Deleting row 0 ("thank you") keeps "hello", which this screen never listed.
        assertEquals(Arrays.asList("hello", "good night"), texts(translations.getHistory()));

        clear(history, R.id.btn_cancel);
        assertEquals(1, rows(history).size());
        clear(history, R.id.btn_okay);
        assertTrue(translations.getHistory().isEmpty());
        assertEquals(Collections.emptyList(), rows(history));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvempty).getVisibility());
    }

    @Test
    public void sharingALongRowSendsTheWholeText() {
        // Each copy is 50 characters, so the text is 150 characters including a trailing space,
        // and the share must carry all of it.
        String text = "a sentence long enough to be cut short on screen. ".repeat(3);
        dictionary.updateFavourite(1, 1);
        dictionary.InsertFav(1, 1, text, "किताब");
        translations.addHistory("English", text, "Hindi", "नमस्ते", "false");
        assertEquals(text + "\n\nकिताब", share(open(R.id.ll_dictiomna_menu), 0));
        assertEquals("English\n" + text + "\n\nHindi\nनमस्ते", share(open(R.id.ll_hisrory_menu), 0));
    }

    @Test
    public void savedListsCloseTheirCursors() {
        save();
        translations.addBookMark("English", "hello", "Hindi", "नमस्ते");
        List<Cursor> cursors = new ArrayList<>();
        // Records every cursor that the handler's queries create, so the test can check afterwards
        // whether each one was closed.
        SQLiteDatabase.CursorFactory factory = (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        };
        // Reopens the handler's own database file with the recording factory, so getHistory and
        // getbookmarked run their queries through it.
        DatabaseHandler handler = new DatabaseHandler(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                return SQLiteDatabase.openDatabase(super.getWritableDatabase().getPath(), factory, SQLiteDatabase.OPEN_READWRITE);
            }
        };
        assertEquals(3, handler.getHistory().size());
        assertEquals(1, handler.getbookmarked().size());
        // One cursor per query: history and bookmarks.
        assertEquals(2, cursors.size());
        assertTrue(cursors.get(0).isClosed() && cursors.get(1).isClosed());
    }

    /** Taps the drawer row and waits for the list the screen loads. */
    private <T extends Activity> T open(int row) {
        // T is inferred from the caller's assignment, and AppHost.next returns the activity that
        // the tap started.
        dashboard.findViewById(row).performClick();
        T activity = AppHost.next(dashboard);
        loaded(activity);
        return activity;
    }

    /**
     * The idle runs the tab's click work before loaded checks that the new list has arrived.
     */
    private static void tab(Activity activity, int tab) {
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        loaded(activity);
    }

    /**
     * Loading counts as done once the layout exists, the progress view is GONE, and either the
     * empty label is visible or the list has an adapter. Because of short-circuit evaluation,
     * progress is looked up only after tvempty is found.
     */
    private static void loaded(Activity activity) {
        AppHost.waitFor(() -> {
            View empty = activity.findViewById(R.id.tvempty);
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return empty != null && activity.findViewById(R.id.progress).getVisibility() == View.GONE
                    && (empty.getVisibility() == View.VISIBLE || list.getAdapter() != null);
        });
    }

    /** The rows on screen: languages (translations only) and texts. */
    private static List<String> rows(Activity activity) {
        // One second of idle lets posted layout and binding run. Only attached children are read,
        // so rows outside the laid-out area are left out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder shown = new StringBuilder();
            // Ids missing from a row's layout are skipped, so a translation row joins four parts
            // and a dictionary row joins two.
            for (int id : new int[]{R.id.lang1, R.id.str1, R.id.lang2, R.id.str2}) {
                TextView text = row.findViewById(id);
                if (text != null) {
                    shown.append(shown.length() > 0 ? " " : "").append(text.getText());
                }
            }
            rows.add(shown.toString());
        }
        return rows;
    }

    /**
     * The position is an index among attached children, which matches the adapter position only
     * while the list is scrolled to the top.
     */
    private static View row(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /** Taps the row's share button and returns the text handed to the chooser. */
    private static String share(Activity activity, int position) {
        // In these rows the share action is the iv_book_mark view.
        row(activity, position).findViewById(R.id.iv_book_mark).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent that holds the text.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Taps the row's delete button and answers the dialog with the button. */
    private static void delete(Activity activity, int position, int answer) {
        row(activity, position).findViewById(R.id.delete).performClick();
        answer(answer);
    }

    /** Picks "clear" in the screen's menu and answers the dialog with the button. */
    private static void clear(Activity activity, int answer) {
        activity.findViewById(R.id.iv_menu).performClick();
        // Runs the clear item's handler directly on the latest popup's menu.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.fav_clear, 0);
        answer(answer);
        // Waits for the list to reload after the dialog answer.
        loaded(activity);
    }

    private static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing before the tap and dismissed after it, whichever button
        // answers.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertTrue(!dialog.isShowing());
        // Runs any deletes or reloads that the answer posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps history items to their source texts, in the order the handler returns them.
     */
    private static List<String> texts(List<HistoryItem> items) {
        List<String> texts = new ArrayList<>();
        for (HistoryItem item : items) {
            texts.add(item.getStr1());
        }
        return texts;
    }
}
