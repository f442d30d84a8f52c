/*
 * Shows language rows from languagesFiltered, each with an icon and a name, and marks the first
 * row. Clicks and long clicks pass the row's position and its LangResponse to the listener. The
 * list can be narrowed in two ways, both matching names against the full languages list.
 * getFilter's Filter computes the match in performFiltering and swaps the result in during
 * publishResults. filter(text) does the same work at once on the calling thread through
 * updateList.
 */
package com.beldavel.translator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldavel.translator.Model.LangResponse;
import com.beldavel.translator.R;

import java.util.ArrayList;

/**
 * Shows recent languages with search filtering; languages is the full list and languagesFiltered
 * is what is shown.
 */
public class RecentLangAdapter extends RecyclerView.Adapter<RecentLangAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    ItemClickListener mItemClickListener;
    /**
     * languages is not reassigned after the constructor, so both filters always search the
     * complete list.
     */
    private ArrayList<LangResponse> languages, languagesFiltered;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_media,iv_selection;
       public CardView cv_card;
        public TextView tv_lang;

        public MyViewHolder(View view) {

            super(view);

            iv_media = view.findViewById(R.id.iv_media);
            iv_selection = view.findViewById(R.id.iv_selection);
            tv_lang = view.findViewById(R.id.tv_lang);
            cv_card = view.findViewById(R.id.cv_card);

        }

    }
    public interface ItemClickListener {
        void onItemRecentClick(View view, int pos, LangResponse langResponse);
        void onItemRecentLongClick(View view, int pos, LangResponse langResponse);
    }
    /**
     * Both fields start as the same list instance until a filter replaces languagesFiltered.
     */
    public RecentLangAdapter(Context mContext, ArrayList languages, ItemClickListener mItemClickListener) {
        this.languages = languages;
        languagesFiltered = languages;
        this.mContext = mContext;
        this.mItemClickListener = mItemClickListener;


    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent_lang_layout, parent, false);

        return new MyViewHolder(layoutView);


    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LangResponse m = languagesFiltered.get(position);
        Glide.with(mContext)
                .load(m.getmIcon())
                .into(holder.iv_media);
        holder.tv_lang.setText(m.getmName());
        // The marker is positional, so after filtering it moves to whichever language ends up
        // first.
        if (position == 0) {
            holder.iv_selection.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selection.setVisibility(View.GONE);
        }

        // position is captured at bind time and is reported as the index within the shown list,
        // not within languages.
        holder.itemView.setOnClickListener(view ->
                mItemClickListener.onItemRecentClick(view,position,m)
        );
        holder.itemView.setOnLongClickListener(view -> {

            mItemClickListener.onItemRecentLongClick(view,position,m);
            return true;
        });

    }

    @Override
    public int getItemCount() {
        // If size() throws, for example when languagesFiltered is null, the list counts as empty.
        try {
            return languagesFiltered.size();
        }catch (Exception e){
            return 0;
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The shown list is assigned only in publishResults, on the UI thread.
                ArrayList<LangResponse> shown;
                // An empty query restores the full list instance itself rather than a copy.
                if (charString.isEmpty()) {
                    shown = languages;
                } else {
                    ArrayList<LangResponse> filteredList = new ArrayList<>();
                    for (LangResponse row : languages) {

                        // The first test ignores case, so "eng" matches "English". The second is a
                        // case-sensitive contains on the raw sequence.
                        if (row.getmName().toLowerCase().contains(charString.toLowerCase()) || row.getmName().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList of
                // LangResponse.
                languagesFiltered = (ArrayList<LangResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Uses the same matching rule as getFilter. An empty text is contained in every name, so every
     * row is copied into a new list.
     */
    public void filter(String text) {
        ArrayList<LangResponse> temp = new ArrayList();
        for(LangResponse d : languages){
            if( d.getmName().toLowerCase().contains(text.toLowerCase()) || d.getmName().contains(text)) {
                temp.add(d);
            }

        }
        //update recyclerview
        updateList(temp);
    }

    /**
     * Keeps the given list itself as the shown list and rebinds every row.
     */
    public void updateList(ArrayList<LangResponse> list){
        languagesFiltered = list;
        notifyDataSetChanged();
    }
}
