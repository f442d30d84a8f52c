/*
 * Tests the language picker that opens from the translation screen. open taps the first or second
 * language row and returns the SelectLanActivity it starts. names lays out a list tall enough to
 * attach every row and reads their labels, and pick taps one and then pauses and resumes the
 * translation controller so the screen can take up the choice. TranslationTest's translate helper
 * then checks that the chosen language's code reaches the request, because the reply puts the code
 * in brackets before the text. The recent-picks list is shared by both sides and ordered with the
 * latest first.
 */
package com.beldavel.translator;

import static com.beldavel.translator.TranslationTest.flag;
import static com.beldavel.translator.TranslationTest.text;
import static com.beldavel.translator.TranslationTest.translate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavel.translator.Activity.SelectLanActivity;
import com.beldavel.translator.Activity.TranslationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The language picker, opened from the translation screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostNetwork.class, instrumentedPackages = "org.apache.http.impl.client")
public class LanguagePickerTest {
    /**
     * The controller is kept so pick can pause and resume the translation screen after the picker
     * finishes.
     */
    private ActivityController<TranslationActivity> screen;

    @Before
    public void setUp() throws Exception {
        AppHost.startServices();
        MyApplication.updateModel = null;
        // setup() takes the translation screen through create, start and resume before each test.
        screen = Robolectric.buildActivity(TranslationActivity.class, TranslationTest.tile(R.id.ll_translate)).setup();
    }

    /**
     * side is the view id of the first or second language row.
     */
    private SelectLanActivity open(int side) {
        screen.get().findViewById(side).performClick();
        return AppHost.next(screen.get());
    }

    /** The names a list shows, laid out tall enough to hold every row. */
    private static List<String> names(SelectLanActivity picker, int list) {
        RecyclerView rows = picker.findViewById(list);
        // A height of 100000 forces the RecyclerView to bind every row at once. Without it, only
        // the rows that fit would be attached, and the 59-language list would come back short.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 100000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_lang)).getText().toString());
        }
        return names;
    }

    /**
     * Filters a list through its adapter's Filter. Android runs the search on a worker thread, so
     * it must leave the shown rows alone; publishing its result, on the main thread, shows it.
     */
    private static void filterThroughAdapter(SelectLanActivity picker, int list, String query, int before, int after) {
        RecyclerView.Adapter<?> rows = ((RecyclerView) picker.findViewById(list)).getAdapter();
        Filter filter = ((Filterable) rows).getFilter();
        // performFiltering alone runs only the search step. The item count must still be before,
        // which shows the adapter's rows are untouched off the main thread.
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, query));
        assertEquals(before, rows.getItemCount());
        // filter() runs the search and then publishes the result. For example, "hin" on the full
        // list goes from 59 to 2.
        filter.filter(query);
        assertEquals(after, rows.getItemCount());
    }

    /** Taps the named language in a list, then comes back to the translation screen. */
    private void pick(SelectLanActivity picker, int list, String name) {
        int row = names(picker, list).indexOf(name);
        ((RecyclerView) picker.findViewById(list)).getChildAt(row).performClick();
        // A tap on a row must finish the picker.
        assertTrue(picker.isFinishing());
        // The pause and resume give the translation screen the resume it needs in order to read
        // the pick.
        screen.pause().resume();
    }

    @Test
    public void searchFiltersAndAPickFromTheResultsIsUsed() {
        SelectLanActivity picker = open(R.id.ll_first_lang);
        // Before any pick, the recent section is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.ll_recent).getVisibility());
        assertEquals(59, names(picker, R.id.rl_lan).size());
        filterThroughAdapter(picker, R.id.rl_lan, "hin", 59, 2);
        SearchView search = picker.findViewById(R.id.searchView);
        search.setQuery("hin", false);
        // "hin" matches inside "Chinese" as well as at the start of "Hindi".
        assertEquals(Arrays.asList("Chinese", "Hindi"), names(picker, R.id.rl_lan));
        search.setQuery("", false);
        assertEquals(59, names(picker, R.id.rl_lan).size());
        // The uppercase query still shows Chinese, so matching ignores case.
        search.setQuery("HIN", false);
        pick(picker, R.id.rl_lan, "Chinese");

        TranslationActivity t = screen.get();
        assertEquals("Chinese", text(t, R.id.tv_first_lang));
        assertEquals(R.drawable.ic_chinese, flag(t, R.id.iv_first_flag));
        // Swapped, the first language is the target, so the answer names its code.
        t.findViewById(R.id.iv_swift).performClick();
        translate(t, "Hello");
        // With the first language as the target after the swap, the reply carries Chinese's code.
        assertEquals("[zh-CN] Hello", text(t, R.id.tv_input_text_bottom));
    }

    @Test
    public void recentPicksComeBackLatestFirstAndPickOnTap() {
        pick(open(R.id.ll_second_lang), R.id.rl_lan, "French");
        translate(screen.get(), "Hello");
        assertEquals("[fr] Hello", text(screen.get(), R.id.tv_input_text_bottom));

        SelectLanActivity picker = open(R.id.ll_second_lang);
        // The second-side pick now shows under recent.
        assertEquals(Arrays.asList("French"), names(picker, R.id.rl_recent_lan));
        // Recent rows are filtered too: "hin" leaves none of the single "French".
        filterThroughAdapter(picker, R.id.rl_recent_lan, "hin", 1, 0);
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("hin", false);
        pick(picker, R.id.rl_lan, "Hindi");
        assertEquals("Hindi", text(screen.get(), R.id.iv_second_lang));
        assertEquals(R.drawable.ic_hindi, flag(screen.get(), R.id.iv_second_flag));
        translate(screen.get(), "Hello");
        assertEquals("[hi] Hello", text(screen.get(), R.id.tv_input_text_bottom));

        picker = open(R.id.ll_second_lang);
        // The latest pick comes first.
        assertEquals(Arrays.asList("Hindi", "French"), names(picker, R.id.rl_recent_lan));
        pick(picker, R.id.rl_recent_lan, "French");
        assertEquals("French", text(screen.get(), R.id.iv_second_lang));
        translate(screen.get(), "Hello");
        // A pick from the recent list sets the language just as a pick from the full list does.
        assertEquals("[fr] Hello", text(screen.get(), R.id.tv_input_text_bottom));

        // A picked language moves to the front instead of showing twice.
        assertEquals(Arrays.asList("French", "Hindi"), names(open(R.id.ll_first_lang), R.id.rl_recent_lan));
    }
}
