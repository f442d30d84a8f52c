/*
 * Shows the full entry for the word whose id DictionaryMeaningActivity.wId holds.
 * onActivityCreated loads that word's English and Hindi rows from Database. It then shows the
 * capitalised word, sets the favourite button from the stored flag, wires that button to toggle
 * the flag, records a history entry and starts GetMeanings. GetMeanings parses the stored meaning
 * text as JSON on a background thread into DictionaryUtils objects. Back on the UI thread, it
 * reveals and fills up to ten numbered groups of views. The current word's id, text and favourite
 * flag live in static fields, which the click listener reads and updates.
 */
package com.beldavel.translator.hindiEgDic.frg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beldavel.translator.Activity.DictionaryMeaningActivity;
import com.beldavel.translator.R;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.hindiEgDic.model.DictionaryUtils;
import com.beldavel.translator.hindiEgDic.model.GetSetClass;
import com.beldavel.translator.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EngMeaningFragment extends Fragment {
    public static Database eng_database;
    /**
     * Id of the word being shown, copied from DictionaryMeaningActivity.wId when the activity is
     * created. It keys every favourite and history call.
     */
    public static int engMean_id;
    public static ArrayList<GetSetClass> EngAll;
    public static String engHindi;
    public static String engWord;
    public static String forHindi;
    public static ArrayList<GetSetClass> HindiAll;
    /**
     * Favourite state as last set here: 0 means not a favourite and 1 means a favourite. The click
     * listener flips it after each toggle. Any other value makes clicks do nothing.
     */
    public static int forfav;
    /**
     * Text handed to the JSON parser, built from the stored meaning in onActivityCreated.
     */
    String array;
    /**
     * The view fields come in ten sets, suffixed 0 to 9, one set per meaning group. Each set stays
     * null until its setLayoutsN method runs.
     */
    TextView enAntonym0, enAntonym1, enAntonym2, enAntonym3, enAntonym4, enAntonym5, enAntonym6, enAntonym7, enAntonym8, enAntonym9, engWordView;
    ImageButton enFav;
    TextView enGrammer0, enGrammer1, enGrammer2, enGrammer3, enGrammer4, enGrammer5, enGrammer6, enGrammer7, enGrammer8, enGrammer9;
    LinearLayout enLinearLayout0, enLinearLayout1, enLinearLayout2, enLinearLayout3, enLinearLayout4, enLinearLayout5, enLinearLayout6, enLinearLayout7, enLinearLayout8, enLinearLayout9;
    TextView enMeaning0, enMeaning1, enMeaning2, enMeaning3, enMeaning4, enMeaning5, enMeaning6, enMeaning7, enMeaning8, enMeaning9;
    TextView enSynonym0, enSynonym1, enSynonym2, enSynonym3, enSynonym4, enSynonym5, enSynonym6, enSynonym7, enSynonym8, enSynonym9;
    /**
     * Filled by GetMeanings.doInBackground and read afterwards by onPostExecute, in parse order.
     */
    List<DictionaryUtils> listDitctionaryUtils;
    JSONArray meanings;

    public EngMeaningFragment() {
        this.meanings = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes HindiMeaningFragment.hWord as it stands at this moment; later changes there are
        // not seen.
        forHindi = HindiMeaningFragment.hWord;
        engMean_id = DictionaryMeaningActivity.wId;
        this.listDitctionaryUtils = new ArrayList<>();
        eng_database = new Database(getActivity());
        EngAll = new ArrayList<>();
        HindiAll = new ArrayList<>();
        // These results replace the empty lists created just above.
        EngAll = eng_database.GetMeaningsByEngWord(engMean_id);
        HindiAll = eng_database.GetMeaningsByHinWord(engMean_id);
        this.enFav = getActivity().findViewById(R.id.enfavpurite);
        this.engWordView = getActivity().findViewById(R.id.word);
        // Both lists must hold at least one row. An empty result throws IndexOutOfBoundsException
        // here.
        GetSetClass engEntry = EngAll.get(0);
        GetSetClass hinEntry = HindiAll.get(0);
        String mean = engEntry.getEngMeaning();
        engWord = engEntry.getEngWord();
        engHindi = hinEntry.getHinWord();
        int addFav = engEntry.getFavourite();
        // The meaning is spliced in unquoted, so it must itself be a JSON array literal. For
        // example, a stored [{"t":"noun","m":"..","s":"..","a":".."}] becomes { str: [...] },
        // which org.json reads even with the unquoted key.
        this.array = "{ str: " + mean + " }";
        this.engWordView.setText(Utility.getCapsSentences(engWord));

        Log.e("Tag", "engHindi  " + engHindi + " engWord " + engWord);
        // Only flag values 0 and 1 change the icon; any other value leaves the button's background
        // as the layout set it.
        switch (addFav) {
            case 0:
                this.enFav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_white));
                break;
            case 1:
                this.enFav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_red));
                break;
        }
        // Seeds the shared flag so the first click starts from the stored state.
        forfav = addFav;

        this.enFav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads the static flag, not the local addFav, so successive clicks alternate
                // between adding and removing.
                switch (EngMeaningFragment.forfav) {
                    case 0:
                        // Marking a favourite takes two steps: update the word's favourite column
                        // to 1, then insert a favourites row with the word and its Hindi text.
                        EngMeaningFragment.eng_database.updateFavourite(EngMeaningFragment.engMean_id, 1);
                        EngMeaningFragment.eng_database.InsertFav(EngMeaningFragment.engMean_id, 1, EngMeaningFragment.engWord, EngMeaningFragment.engHindi);
                        EngMeaningFragment.this.enFav.setBackgroundDrawable(EngMeaningFragment.this.getResources().getDrawable(R.drawable.ic_favorite_red));
                        Toast.makeText(EngMeaningFragment.this.getActivity(), EngMeaningFragment.engWord + " Are Added to favourite list", Toast.LENGTH_SHORT).show();
                        // The flag flips only after the database calls and the icon change, so the
                        // next click takes the opposite branch.
                        EngMeaningFragment.forfav = 1;
                        return;
                    case 1:
                        // Removing a favourite mirrors adding one: reset the column to 0, then
                        // delete the favourites row by id.
                        EngMeaningFragment.eng_database.updateFavourite(EngMeaningFragment.engMean_id, 0);
                        EngMeaningFragment.eng_database.favDelete(EngMeaningFragment.engMean_id);
                        EngMeaningFragment.this.enFav.setBackgroundDrawable(EngMeaningFragment.this.getResources().getDrawable(R.drawable.ic_favorite_white));
                        Toast.makeText(EngMeaningFragment.this.getActivity(), EngMeaningFragment.engWord + " Removed from favourite list", Toast.LENGTH_SHORT).show();
                        EngMeaningFragment.forfav = 0;
                        return;
                    default:
                        return;
                }
            }
        });

        // Runs on every onActivityCreated call, so reopening or recreating this screen requests
        // another history insert for the same id.
        eng_database.InsertHis(engMean_id, engWord, engHindi);
        // Parsing happens off the main thread; the views are touched only in onPostExecute.
        new GetMeanings().execute(new Void[0]);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.eng_meaning_fragment, container, false);
    }

    /**
     * Binds group 0's views through the activity and makes the group visible. Visibility is only
     * ever set to VISIBLE, so a group appears only once a meaning exists at that index.
     */
    public void setLayouts0() {
        this.enLinearLayout0 = getActivity().findViewById(R.id.engGroup0);
        this.enGrammer0 = getActivity().findViewById(R.id.enGrammer0);
        this.enMeaning0 = getActivity().findViewById(R.id.enMeaning0);
        this.enSynonym0 = getActivity().findViewById(R.id.enSynonym0);
        this.enAntonym0 = getActivity().findViewById(R.id.enAntonym0);
        this.enLinearLayout0.setVisibility(View.VISIBLE);
    }

    /**
     * Same binding as setLayouts0, for the second meaning group.
     */
    public void setLayouts1() {
        this.enLinearLayout1 = getActivity().findViewById(R.id.engGroup1);
        this.enGrammer1 = getActivity().findViewById(R.id.enGrammer1);
        this.enMeaning1 = getActivity().findViewById(R.id.enMeaning1);
        this.enSynonym1 = getActivity().findViewById(R.id.enSynonym1);
        this.enAntonym1 = getActivity().findViewById(R.id.enAntonym1);
        this.enLinearLayout1.setVisibility(View.VISIBLE);
    }

    public void setLayouts2() {
        this.enLinearLayout2 = getActivity().findViewById(R.id.engGroup2);
        this.enGrammer2 = getActivity().findViewById(R.id.enGrammer2);
        this.enMeaning2 = getActivity().findViewById(R.id.enMeaning2);
        this.enSynonym2 = getActivity().findViewById(R.id.enSynonym2);
        this.enAntonym2 = getActivity().findViewById(R.id.enAntonym2);
        this.enLinearLayout2.setVisibility(View.VISIBLE);
    }

    public void setLayouts3() {
        this.enLinearLayout3 = getActivity().findViewById(R.id.engGroup3);
        this.enGrammer3 = getActivity().findViewById(R.id.enGrammer3);
        this.enMeaning3 = getActivity().findViewById(R.id.enMeaning3);
        this.enSynonym3 = getActivity().findViewById(R.id.enSynonym3);
        this.enAntonym3 = getActivity().findViewById(R.id.enAntonym3);
        this.enLinearLayout3.setVisibility(View.VISIBLE);
    }

    public void setLayouts4() {
        this.enLinearLayout4 = getActivity().findViewById(R.id.engGroup4);
        this.enGrammer4 = getActivity().findViewById(R.id.enGrammer4);
        this.enMeaning4 = getActivity().findViewById(R.id.enMeaning4);
        this.enSynonym4 = getActivity().findViewById(R.id.enSynonym4);
        this.enAntonym4 = getActivity().findViewById(R.id.enAntonym4);
        this.enLinearLayout4.setVisibility(View.VISIBLE);
    }

    public void setLayouts5() {
        this.enLinearLayout5 = getActivity().findViewById(R.id.engGroup5);
        this.enGrammer5 = getActivity().findViewById(R.id.enGrammer5);
        this.enMeaning5 = getActivity().findViewById(R.id.enMeaning5);
        this.enSynonym5 = getActivity().findViewById(R.id.enSynonym5);
        this.enAntonym5 = getActivity().findViewById(R.id.enAntonym5);
        this.enLinearLayout5.setVisibility(View.VISIBLE);
    }

    public void setLayouts6() {
        this.enLinearLayout6 = getActivity().findViewById(R.id.engGroup6);
        this.enGrammer6 = getActivity().findViewById(R.id.enGrammer6);
        this.enMeaning6 = getActivity().findViewById(R.id.enMeaning6);
        this.enSynonym6 = getActivity().findViewById(R.id.enSynonym6);
        this.enAntonym6 = getActivity().findViewById(R.id.enAntonym6);
        this.enLinearLayout6.setVisibility(View.VISIBLE);
    }

    public void setLayouts7() {
        this.enLinearLayout7 = getActivity().findViewById(R.id.engGroup7);
        this.enGrammer7 = getActivity().findViewById(R.id.enGrammer7);
        this.enMeaning7 = getActivity().findViewById(R.id.enMeaning7);
        this.enSynonym7 = getActivity().findViewById(R.id.enSynonym7);
        this.enAntonym7 = getActivity().findViewById(R.id.enAntonym7);
        this.enLinearLayout7.setVisibility(View.VISIBLE);
    }

    public void setLayouts8() {
        this.enLinearLayout8 = getActivity().findViewById(R.id.engGroup8);
        this.enGrammer8 = getActivity().findViewById(R.id.enGrammer8);
        this.enMeaning8 = getActivity().findViewById(R.id.enMeaning8);
        this.enSynonym8 = getActivity().findViewById(R.id.enSynonym8);
        this.enAntonym8 = getActivity().findViewById(R.id.enAntonym8);
        this.enLinearLayout8.setVisibility(View.VISIBLE);
    }

    /**
     * Same binding as setLayouts0, for the tenth and last group; no group exists beyond index 9.
     */
    public void setLayouts9() {
        this.enLinearLayout9 = getActivity().findViewById(R.id.engGroup9);
        this.enGrammer9 = getActivity().findViewById(R.id.enGrammer9);
        this.enMeaning9 = getActivity().findViewById(R.id.enMeaning9);
        this.enSynonym9 = getActivity().findViewById(R.id.enSynonym9);
        this.enAntonym9 = getActivity().findViewById(R.id.enAntonym9);
        this.enLinearLayout9.setVisibility(View.VISIBLE);
    }

    /**
     * Two-phase task. doInBackground turns the text in array into DictionaryUtils objects, and
     * onPostExecute writes them into the numbered view groups on the UI thread.
     */
    private class GetMeanings extends AsyncTask<Void, Void, Void> {
        private GetMeanings() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Each array entry must carry the string keys t, m, s and a, mapped to type, meaning,
         * synonym and antonym. If str is not an array, nothing is added. A missing key in any
         * entry throws JSONException, which ends the loop, and entries parsed before it stay in
         * the list.
         */
        public Void doInBackground(Void... params) {
            try {
                JSONObject jsonObj = new JSONObject(EngMeaningFragment.this.array);
                EngMeaningFragment.this.meanings = jsonObj.getJSONArray("str");
                // For example, an array of two entries leaves two DictionaryUtils objects, in the
                // same order.
                for (int i = 0; i < EngMeaningFragment.this.meanings.length(); i++) {
                    JSONObject entry = EngMeaningFragment.this.meanings.getJSONObject(i);
                    DictionaryUtils dictionaryUtils = new DictionaryUtils();
                    String type = entry.getString("t");
                    String meaning = entry.getString("m");
                    String synonym = entry.getString("s");
                    String antonym = entry.getString("a");
                    dictionaryUtils.setAntonym(antonym);
                    dictionaryUtils.setMean(meaning);
                    dictionaryUtils.setSynonym(synonym);
                    dictionaryUtils.setNoun(type);
                    EngMeaningFragment.this.listDitctionaryUtils.add(dictionaryUtils);
                }
            } catch (JSONException e) {
                // Parse errors are only printed. The task still completes, and onPostExecute shows
                // whatever was parsed.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after parsing, so setting text on the views is allowed here.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This instance is replaced on the first pass through the loop; with an empty list it
            // is never read.
            DictionaryUtils dictionaryUtils = new DictionaryUtils();
            // Loops over every parsed entry, but only indices 0 to 9 have a case. An 11th or later
            // meaning is skipped without error.
            for (int i = 0; i < EngMeaningFragment.this.listDitctionaryUtils.size(); i++) {
                dictionaryUtils = EngMeaningFragment.this.listDitctionaryUtils.get(i);
                switch (i) {
                    case 0:
                        EngMeaningFragment.this.setLayouts0();
                        // The label number is index plus one, so entry 0 of type noun shows as "1.
                        // noun".
                        EngMeaningFragment.this.enGrammer0.setText("1. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning0.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym0.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym0.setText(dictionaryUtils.getAntonym());
                        break;
                    case 1:
                        EngMeaningFragment.this.setLayouts1();
                        EngMeaningFragment.this.enGrammer1.setText("2. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning1.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym1.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym1.setText(dictionaryUtils.getAntonym());
                        break;
                    case 2:
                        EngMeaningFragment.this.setLayouts2();
                        EngMeaningFragment.this.enGrammer2.setText("3. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning2.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym2.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym2.setText(dictionaryUtils.getAntonym());
                        break;
                    case 3:
                        EngMeaningFragment.this.setLayouts3();
                        EngMeaningFragment.this.enGrammer3.setText("4. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning3.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym3.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym3.setText(dictionaryUtils.getAntonym());
                        break;
                    case 4:
                        EngMeaningFragment.this.setLayouts4();
                        EngMeaningFragment.this.enGrammer4.setText("5. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning4.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym4.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym4.setText(dictionaryUtils.getAntonym());
                        break;
                    case 5:
                        EngMeaningFragment.this.setLayouts5();
                        EngMeaningFragment.this.enGrammer5.setText("6. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning5.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym5.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym5.setText(dictionaryUtils.getAntonym());
                        break;
                    case 6:
                        EngMeaningFragment.this.setLayouts6();
                        EngMeaningFragment.this.enGrammer6.setText("7. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning6.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym6.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym6.setText(dictionaryUtils.getAntonym());
                        break;
                    case 7:
                        EngMeaningFragment.this.setLayouts7();
                        EngMeaningFragment.this.enGrammer7.setText("8. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning7.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym7.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym7.setText(dictionaryUtils.getAntonym());
                        break;
                    case 8:
                        EngMeaningFragment.this.setLayouts8();
                        EngMeaningFragment.this.enGrammer8.setText("9. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning8.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym8.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym8.setText(dictionaryUtils.getAntonym());
                        break;
                    case 9:
                        EngMeaningFragment.this.setLayouts9();
                        // The tenth group gets a two-digit prefix, so the label reads "10. "
                        // followed by the type.
                        EngMeaningFragment.this.enGrammer9.setText("10. " + dictionaryUtils.getNoun());
                        EngMeaningFragment.this.enMeaning9.setText(dictionaryUtils.getMean());
                        EngMeaningFragment.this.enSynonym9.setText(dictionaryUtils.getSynonym());
                        EngMeaningFragment.this.enAntonym9.setText(dictionaryUtils.getAntonym());
                        break;
                }
            }
        }
    }
}
