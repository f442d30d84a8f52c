/*
 * Lists languages with an icon and a name for the user to pick, and narrows the list by a search
 * text. Both filter paths read the full list and swap in a new shown list before redrawing.
 * getFilter matches on a worker thread and publishes on the UI thread, while filter matches at
 * once on the calling thread. Taps and long presses hand the bound LangResponse to the caller's
 * ItemClickListener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldavel.translator.Model.LangResponse;
import com.beldavel.translator.R;

import java.util.ArrayList;

/**
 * Shows languages and filters them by name; languages keeps the full list and languagesFiltered is
 * what is displayed.
 */
public class LangAdapter extends RecyclerView.Adapter<LangAdapter.MyViewHolder> implements Filterable {

    ItemClickListener mItemClickListener;
    private ArrayList<LangResponse> languages;
    private ArrayList<LangResponse> languagesFiltered;
    private Context mContext;

    /**
     * The raw ArrayList is stored unchecked, so its elements must be LangResponse or binding fails
     * with a ClassCastException.
     */
    public LangAdapter(Context mContext, ArrayList languages, ItemClickListener mItemClickListener) {
        this.languages = languages;
        // Both fields start as the same reference, so the shown list is the full list until a
        // filter runs.
        this.languagesFiltered = languages;
        this.mContext = mContext;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when languagesFiltered is null, so the adapter can be built before the list
        // exists.
        try {
            return languagesFiltered.size();
        }catch (Exception ignore){
          return 0;
        }

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_lang_layout, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        LangResponse language = languagesFiltered.get(position);
        // The icon is passed as an Integer, which Glide loads as a drawable resource id.
        Glide.with(mContext).load(Integer.valueOf(language.getmIcon())).into(holder.iv_media);
        holder.tv_lang.setText(language.getmName());

        // This is set on each bind, so a recycled holder reports the language it now shows.
        holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(v, position,language));
        // Returning true consumes the long press, so onItemClick does not also fire.
        holder.itemView.setOnLongClickListener(view -> {
            mItemClickListener.onItemLongClick(view, position,language);
            return true;
        });

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The shown list is assigned only in publishResults, on the UI thread.
                ArrayList<LangResponse> shown;
                // An empty query brings back the full list itself, not a copy.
                if (charString.isEmpty()) {
                    shown = languages;
                } else {
                    ArrayList<LangResponse> filteredList = new ArrayList<>();
                    for (LangResponse row : languages) {
                        // A row matches if its lower-cased name contains the lower-cased query, or
                        // if its name contains the query as typed; "eng" matches "English".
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
                languagesFiltered = (ArrayList<LangResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void filter(String text) {
        ArrayList<LangResponse> tempList = new ArrayList<>();
        for (LangResponse d : languages) {
            // This uses the same match rule as getFilter but runs synchronously; for example,
            // "HIN" matches "Hindi" through the lower-cased check.
            if (d.getmName().toLowerCase().contains(text.toLowerCase()) || d.getmName().contains(text)) {
                tempList.add(d);
            }
        }
        updateList(tempList);
    }

    /**
     * Only the shown list changes; languages is left whole for later searches.
     */
    public void updateList(ArrayList<LangResponse> list) {
        languagesFiltered = list;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_media;
        public TextView tv_lang;

        public MyViewHolder(View view) {
            super(view);
            iv_media = view.findViewById(R.id.iv_media);
            tv_lang = view.findViewById(R.id.tv_lang);
        }
    }

    /**
     * The caller implements this; both methods get the bound position and its LangResponse.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, LangResponse langResponse);
        void onItemLongClick(View view, int position,LangResponse langResponse);
    }
}
