/*
 * Shows one dictionary entry's Hindi meanings and lets the user toggle it as a favourite. In
 * onActivityCreated the fragment reads the word id from DictionaryMeaningActivity.wId and loads
 * the matching rows from Database. From the first row it takes the word, the favourite flag and
 * the meaning text, then wraps the meaning text in a JSON object string. The GetMeanings task
 * parses that string on a worker thread into DictionaryUtils objects. On the main thread it then
 * fills up to ten row groups in the activity's layout and reveals each group it fills. The
 * favourite button tracks its own state in forfav and writes every toggle back to the database.
 */
package com.beldavel.translator.hindiEgDic.frg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.beldavel.translator.Activity.DictionaryMeaningActivity;
import com.beldavel.translator.R;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.hindiEgDic.model.DictionaryUtils;
import com.beldavel.translator.hindiEgDic.model.GetSetClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HindiMeaningFragment extends Fragment {
    /**
     * Static, so it holds the rows of the most recently loaded entry across fragment instances; it
     * is reassigned on each onActivityCreated, and only element 0 is read here.
     */
    public static ArrayList<GetSetClass> HindiAll;
    ImageButton hinFav;
    TextView hinWordView;
    Database hin_database;
    /**
     * Assigned on the worker thread in doInBackground; stays null until the stored text parses as
     * an object holding a "str" array.
     */
    JSONArray meanings = null;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread;
     * AsyncTask runs these in that order, so the reads see every entry added. It is recreated in
     * onActivityCreated, so each load starts from an empty list.
     */
    List<DictionaryUtils> listDitctionaryUtils;
    /**
     * Slot k of each of these view groups shows the k-th parsed meaning; every field stays null
     * until the matching setLayoutsk call looks it up.
     */
    LinearLayout hLinearLayout0, hLinearLayout1, hLinearLayout2, hLinearLayout3, hLinearLayout4,
            hLinearLayout5, hLinearLayout6, hLinearLayout7, hLinearLayout8, hLinearLayout9;
    TextView hGrammer0, hGrammer1, hGrammer2, hGrammer3, hGrammer4, hGrammer5, hGrammer6, hGrammer7, hGrammer8, hGrammer9;
    TextView hMeaning0, hMeaning1, hMeaning2, hMeaning3, hMeaning4, hMeaning5, hMeaning6, hMeaning7, hMeaning8, hMeaning9;
    TextView hSynonym0, hSynonym1, hSynonym2, hSynonym3, hSynonym4, hSynonym5, hSynonym6, hSynonym7, hSynonym8, hSynonym9;
    TextView hAntonym0, hAntonym1, hAntonym2, hAntonym3, hAntonym4, hAntonym5, hAntonym6, hAntonym7, hAntonym8, hAntonym9;

    /**
     * JSON text built from the stored meaning and parsed later by GetMeanings.
     */
    String array;
    /**
     * Both static fields are set to the same word from the loaded entry.
     */
    public static String hinWord, hWord;

    public HindiMeaningFragment() {

    }

    /**
     * Favourite state as the button currently sees it: 0 means not a favourite and 1 means a
     * favourite; any other value makes clicks do nothing.
     */
    int forfav;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is read from a static field of the activity, so it must be set before this
        // callback runs.
        final int hinMean_id = DictionaryMeaningActivity.wId;

        listDitctionaryUtils = new ArrayList<>();

        hinFav = getActivity().findViewById(R.id.hfavpurite);
        hinWordView = getActivity().findViewById(R.id.hinWord);

        hin_database = new Database(getActivity());
        HindiAll = new ArrayList<>();
        HindiAll = hin_database.GetMeaningsByHinWord(hinMean_id);
        // If the query returns no rows, this throws IndexOutOfBoundsException, so the id must
        // match at least one entry.
        GetSetClass hinEntry = HindiAll.get(0);
        String hindi = hinEntry.getHinMeaning();

        hinWord = hinEntry.getHinWord();
        int favourite = hinEntry.getFavourite();
        hWord = hinWord;

        // Wraps the stored text under the key "str"; org.json accepts the unquoted key. The stored
        // meaning must itself be a JSON array of objects with keys t, m, s and a. For example,
        // [{"t":"noun","m":"x","s":"y","a":"z"}] becomes { str: [{"t":"noun",...}] }. Any other
        // text fails to parse and shows no rows.
        array = "{ str: " + hindi + " }";

        hinWordView.setText(hinWord);

        // A favourite value other than 0 or 1 leaves the button's background as defined in the
        // layout.
        switch (favourite) {
            case 0:
                hinFav.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_favorite_white));
                break;
            case 1:
                hinFav.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ic_favorite_red));
                break;
            default:
                break;
        }
        // favourite is a local, so the listener keeps its state in this field instead; each click
        // flips it, so successive taps alternate between adding and removing.
        forfav = favourite;
        hinFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (forfav) {
                    case 0:
                        // Adding sets the flag on the entry row and then inserts a favourites row.
                        // That row takes its English word from EngMeaningFragment's static field,
                        // not from this entry.
                        hin_database.updateFavourite(hinMean_id, 1);
                        hin_database.InsertFav(hinMean_id, 1, EngMeaningFragment.engWord, hinWord);
                        hinFav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_red));
                        Toast.makeText(getActivity(), hinWord + " Are Added to favourite list", Toast.LENGTH_SHORT).show();
                        forfav = 1;
                        break;
                    case 1:
                        // Removing clears the flag and deletes the favourites row stored under the
                        // same id.
                        hin_database.updateFavourite(hinMean_id, 0);
                        hin_database.favDelete(hinMean_id);
                        hinFav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_white));
                        Toast.makeText(getActivity(), hinWord + " Removed from favourite list", Toast.LENGTH_SHORT).show();
                        forfav = 0;
                        break;
                    default:
                        break;
                }
            }
        });
        // The task's results are written into views found through the activity, so it starts only
        // after those views exist.
        new GetMeanings().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is returned unattached; the child views are later found through
        // getActivity() rather than through this view.
        return inflater.inflate(R.layout.hindi_meaning_fragment, container, false);
    }

    /**
     * Parses the meaning text off the main thread and then binds the results to the row groups on
     * the main thread.
     */
    private class GetMeanings extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {

            try {
                JSONObject jsonObj = new JSONObject(array);

                // Throws JSONException when "str" is missing or is not an array, so nothing is
                // added to the list.
                meanings = jsonObj.getJSONArray("str");

                // Each element must carry all four keys, because getString throws on a missing
                // one. The catch then ends the loop, but entries added before the failure stay in
                // the list and are still shown. For example, if element 2 lacks "a", rows 1 and 2
                // appear and the rest do not.
                for (int i = 0; i < meanings.length(); i++) {

                    JSONObject entry = meanings.getJSONObject(i);

                    DictionaryUtils dictionaryUtils = new DictionaryUtils();

                    String type = entry.getString("t");
                    String meaning = entry.getString("m");
                    String synonym = entry.getString("s");
                    String antonym = entry.getString("a");

                    dictionaryUtils.setAntonym(antonym);
                    dictionaryUtils.setMean(meaning);
                    dictionaryUtils.setSynonym(synonym);
                    dictionaryUtils.setNoun(type);

                    listDitctionaryUtils.add(dictionaryUtils);
                }

            } catch (final JSONException e) {

                // A parse failure is only printed; onPostExecute still runs with whatever was
                // added before it.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            DictionaryUtils dictionaryUtils = new DictionaryUtils();
            // Only indices 0 to 9 have a view slot. With 12 meanings, groups 0–9 show items "1."
            // to "10.", and indices 10 and 11 fall to the default case and are dropped.
            for (int i = 0; i < listDitctionaryUtils.size(); i++) {
                dictionaryUtils = listDitctionaryUtils.get(i);

                switch (i) {
                    case 0:
                        // The slot's views must be looked up before the setText calls, because the
                        // fields are null until then.
                        setLayouts0();
                        // Numbering is one-based: index 0 is prefixed with "1. " and followed by
                        // the part-of-speech string stored under "t".
                        hGrammer0.setText("1. " + dictionaryUtils.getNoun());
                        hMeaning0.setText(dictionaryUtils.getMean());
                        hSynonym0.setText(dictionaryUtils.getSynonym());
                        hAntonym0.setText(dictionaryUtils.getAntonym());

                        break;
                    case 1:
                        setLayouts1();
                        hGrammer1.setText("2. " + dictionaryUtils.getNoun());
                        hMeaning1.setText(dictionaryUtils.getMean());
                        hSynonym1.setText(dictionaryUtils.getSynonym());
                        hAntonym1.setText(dictionaryUtils.getAntonym());

                        break;
                    case 2:
                        setLayouts2();
                        hGrammer2.setText("3. " + dictionaryUtils.getNoun());
                        hMeaning2.setText(dictionaryUtils.getMean());
                        hSynonym2.setText(dictionaryUtils.getSynonym());
                        hAntonym2.setText(dictionaryUtils.getAntonym());

                        break;
                    case 3:
                        setLayouts3();
                        hGrammer3.setText("4. " + dictionaryUtils.getNoun());
                        hMeaning3.setText(dictionaryUtils.getMean());
                        hSynonym3.setText(dictionaryUtils.getSynonym());
                        hAntonym3.setText(dictionaryUtils.getAntonym());

                        break;
                    case 4:
                        setLayouts4();
                        hGrammer4.setText("5. " + dictionaryUtils.getNoun());
                        hMeaning4.setText(dictionaryUtils.getMean());
                        hSynonym4.setText(dictionaryUtils.getSynonym());
                        hAntonym4.setText(dictionaryUtils.getAntonym());

                        break;
                    case 5:
                        setLayouts5();
                        hGrammer5.setText("6. " + dictionaryUtils.getNoun());
                        hMeaning5.setText(dictionaryUtils.getMean());
                        hSynonym5.setText(dictionaryUtils.getSynonym());
                        hAntonym5.setText(dictionaryUtils.getAntonym());

                        break;
                    case 6:
                        setLayouts6();
                        hGrammer6.setText("7. " + dictionaryUtils.getNoun());
                        hMeaning6.setText(dictionaryUtils.getMean());
                        hSynonym6.setText(dictionaryUtils.getSynonym());
                        hAntonym6.setText(dictionaryUtils.getAntonym());

                        break;
                    case 7:
                        setLayouts7();
                        hGrammer7.setText("8. " + dictionaryUtils.getNoun());
                        hMeaning7.setText(dictionaryUtils.getMean());
                        hSynonym7.setText(dictionaryUtils.getSynonym());
                        hAntonym7.setText(dictionaryUtils.getAntonym());

                        break;
                    case 8:
                        setLayouts8();
                        hGrammer8.setText("9. " + dictionaryUtils.getNoun());
                        hMeaning8.setText(dictionaryUtils.getMean());
                        hSynonym8.setText(dictionaryUtils.getSynonym());
                        hAntonym8.setText(dictionaryUtils.getAntonym());

                        break;
                    case 9:
                        setLayouts9();
                        hGrammer9.setText("10. " + dictionaryUtils.getNoun());
                        hMeaning9.setText(dictionaryUtils.getMean());
                        hSynonym9.setText(dictionaryUtils.getSynonym());
                        hAntonym9.setText(dictionaryUtils.getAntonym());

                        break;
                    default:
                        break;


                }
            }
        }

    }

    /**
     * Looks up slot 0's group and text views in the activity and makes the group visible. Groups
     * that are never filled keep the visibility the layout gives them.
     */
    public void setLayouts0() {
        hLinearLayout0 = getActivity().findViewById(R.id.hGroup0);
        hGrammer0 = getActivity().findViewById(R.id.hingrammer0);
        hMeaning0 = getActivity().findViewById(R.id.hinmeaning0);
        hSynonym0 = getActivity().findViewById(R.id.hinsynonym0);
        hAntonym0 = getActivity().findViewById(R.id.hinantonym0);
        hLinearLayout0.setVisibility(View.VISIBLE);

    }

    public void setLayouts1() {
        hLinearLayout1 = getActivity().findViewById(R.id.hGroup1);
        hGrammer1 = getActivity().findViewById(R.id.hingrammer1);
        hMeaning1 = getActivity().findViewById(R.id.hinmeaning1);
        hSynonym1 = getActivity().findViewById(R.id.hinsynonym1);
        hAntonym1 = getActivity().findViewById(R.id.hinantonym1);
        hLinearLayout1.setVisibility(View.VISIBLE);

    }

    public void setLayouts2() {
        hLinearLayout2 = getActivity().findViewById(R.id.hGroup2);
        hGrammer2 = getActivity().findViewById(R.id.hingrammer2);
        hMeaning2 = getActivity().findViewById(R.id.hinmeaning2);
        hSynonym2 = getActivity().findViewById(R.id.hinsynonym2);
        hAntonym2 = getActivity().findViewById(R.id.hinantonym2);
        hLinearLayout2.setVisibility(View.VISIBLE);

    }

    public void setLayouts3() {
        hLinearLayout3 = getActivity().findViewById(R.id.hGroup3);
        hGrammer3 = getActivity().findViewById(R.id.hingrammer3);
        hMeaning3 = getActivity().findViewById(R.id.hinmeaning3);
        hSynonym3 = getActivity().findViewById(R.id.hinsynonym3);
        hAntonym3 = getActivity().findViewById(R.id.hinantonym3);
        hLinearLayout3.setVisibility(View.VISIBLE);

    }

    public void setLayouts4() {
        hLinearLayout4 = getActivity().findViewById(R.id.hGroup4);
        hGrammer4 = getActivity().findViewById(R.id.hingrammer4);
        hMeaning4 = getActivity().findViewById(R.id.hinmeaning4);
        hSynonym4 = getActivity().findViewById(R.id.hinsynonym4);
        hAntonym4 = getActivity().findViewById(R.id.hinantonym4);
        hLinearLayout4.setVisibility(View.VISIBLE);

    }

    public void setLayouts5() {
        hLinearLayout5 = getActivity().findViewById(R.id.hGroup5);
        hGrammer5 = getActivity().findViewById(R.id.hingrammer5);
        hMeaning5 = getActivity().findViewById(R.id.hinmeaning5);
        hSynonym5 = getActivity().findViewById(R.id.hinsynonym5);
        hAntonym5 = getActivity().findViewById(R.id.hinantonym5);
        hLinearLayout5.setVisibility(View.VISIBLE);

    }

    public void setLayouts6() {
        hLinearLayout6 = getActivity().findViewById(R.id.hGroup6);
        hGrammer6 = getActivity().findViewById(R.id.hingrammer6);
        hMeaning6 = getActivity().findViewById(R.id.hinmeaning6);
        hSynonym6 = getActivity().findViewById(R.id.hinsynonym6);
        hAntonym6 = getActivity().findViewById(R.id.hinantonym6);
        hLinearLayout6.setVisibility(View.VISIBLE);

    }

    public void setLayouts7() {
        hLinearLayout7 = getActivity().findViewById(R.id.hGroup7);
        hGrammer7 = getActivity().findViewById(R.id.hingrammer7);
        hMeaning7 = getActivity().findViewById(R.id.hinmeaning7);
        hSynonym7 = getActivity().findViewById(R.id.hinsynonym7);
        hAntonym7 = getActivity().findViewById(R.id.hinantonym7);
        hLinearLayout7.setVisibility(View.VISIBLE);

    }

    public void setLayouts8() {
        hLinearLayout8 = getActivity().findViewById(R.id.hGroup8);
        hGrammer8 = getActivity().findViewById(R.id.hingrammer8);
        hMeaning8 = getActivity().findViewById(R.id.hinmeaning8);
        hSynonym8 = getActivity().findViewById(R.id.hinsynonym8);
        hAntonym8 = getActivity().findViewById(R.id.hinantonym8);
        hLinearLayout8.setVisibility(View.VISIBLE);

    }

    /**
     * Last slot. Showing an eleventh meaning would need its own fields, a setLayouts method with
     * its ids, and a matching case in onPostExecute.
     */
    public void setLayouts9() {
        hLinearLayout9 = getActivity().findViewById(R.id.hGroup9);
        hGrammer9 = getActivity().findViewById(R.id.hingrammer9);
        hMeaning9 = getActivity().findViewById(R.id.hinmeaning9);
        hSynonym9 = getActivity().findViewById(R.id.hinsynonym9);
        hAntonym9 = getActivity().findViewById(R.id.hinantonym9);
        hLinearLayout9.setVisibility(View.VISIBLE);

    }
}
