/*
 * Builds the list rows that pair an English word with its Hindi word. The constructor swaps in the
 * caller's list. getCount and getView both read that list: getView inflates a row, shows the
 * English word with each word capitalised, and shows the Hindi text unchanged.
 */
package com.beldavel.translator.hindiEgDic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavel.translator.R;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.hindiEgDic.model.GetSetClass;

import java.util.ArrayList;

public class EngCustomAdapter extends BaseAdapter {
    /**
     * This field is static, so each new adapter replaces the list that every instance reads. A row
     * can change when a different adapter is built.
     */
    public static ArrayList<GetSetClass> wordsList = new ArrayList<>();
    TextView Words, engHinds;
    Context context;
    LayoutInflater inflater = null;
    ListView lv;
    Database obj_Database;

    public EngCustomAdapter(Context context, ArrayList<GetSetClass> words, ListView lv) {
        this.context = context;
        this.lv = lv;
        wordsList = words;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.obj_Database = new Database(context);
    }

    public int getCount() {
        return wordsList.size();
    }

    /**
     * Returns the boxed position itself, not the GetSetClass entry at that position.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final String word = wordsList.get(position).getEngWord();
        final String mean = wordsList.get(position).getHinWord();
        // A new row is inflated on every call, whatever convertView holds. Words and engHinds
        // always point at the most recently built row.
        convertView = this.inflater.inflate(R.layout.vieweng, null);
        this.Words = convertView.findViewById(R.id.engWords);
        this.engHinds = convertView.findViewById(R.id.engHinds);
        this.Words.setText(getCapsSentences(word));
        this.engHinds.setText(mean);

        return convertView;
    }

    /**
     * Lowercases the text, splits it on single spaces and uppercases the first letter of each
     * non-empty piece. Pieces after the first are joined with one space. For example, "gOOD
     * morning" splits into "good", "" and "morning", giving "Good Morning". A leading space still
     * leaves one leading space, because the separator test checks only i > 0.
     */
    private String getCapsSentences(String lowCaseSentences) {
        String[] splits = lowCaseSentences.toLowerCase().split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < splits.length; i++) {
            String eachWord = splits[i];
            if (i > 0 && eachWord.length() > 0) {
                sb.append(" ");
            }
            // empty pieces come from repeated or leading spaces
            if (eachWord.length() > 0) {
                sb.append(eachWord.substring(0, 1).toUpperCase() + eachWord.substring(1));
            }
        }
        return sb.toString();
    }
}
