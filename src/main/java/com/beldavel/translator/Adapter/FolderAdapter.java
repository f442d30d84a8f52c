/*
 * Lists photo folders, each shown by its first item's thumbnail, its name, its item count and an
 * optional selection mark. folders keeps the full list and foldersListFiltered the one on screen;
 * getFilter and filter both search folders and replace only the shown list, so the full list is
 * never narrowed. type is set once in the constructor and gives every position the same view type.
 * Clicks and long clicks pass the position and the folder's items to an ItemClickListener supplied
 * by the caller.
 */
package com.beldavel.translator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldavel.translator.R;
import com.beldavel.translator.newMedia.bean.PhotoFolder;
import com.beldavel.translator.newMedia.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements Filterable {

    private List<PhotoFolder> folders;
    private List<PhotoFolder> foldersListFiltered;
    /**
     * These are the values for type; getItemViewType returns GRID when type is 0 and LIST for any
     * other value.
     */
    private int GRID = 0;
    private int LIST = 1;
    private Context mContext;
    int type;
    ItemClickListener mItemClickListener;

    public FolderAdapter(Context mContext, List<PhotoFolder> folders, ItemClickListener itemClickListener, int type) {
        this.folders = folders;
        // Both fields start as the same list reference, so before any filtering the shown list is
        // the full list.
        this.foldersListFiltered = folders;
        this.mContext = mContext;
        this.type = type;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // This yields 0 when foldersListFiltered is null instead of throwing.
        try {
            return foldersListFiltered.size();
        }catch (Exception ignore){
          return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if(type==GRID){
            return GRID;
        }else{
            return LIST;
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The GRID and the LIST type both show a folder in the row_folder layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_folder, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        PhotoFolder folder = foldersListFiltered.get(position);
        // Each folder must hold at least one item: the thumbnail is the path of item 0, and get(0)
        // on an empty list throws.
        Glide.with(mContext).load(folder.getItems().get(0).getPath()).into(holder.iv_media);
        holder.tv_folder.setText(folder.getName());
        // Concatenation turns the int count into text, because setText with a bare int would be
        // read as a string resource id.
        holder.tv_items.setText(""+folder.getItems().size());

        // There are three states: checkbox hidden hides both marks, shown and selected shows both,
        // and shown but unselected shows only iv_un_select.
        if(folder.isCheckboxVisible()){
            holder.iv_un_select.setVisibility(View.VISIBLE);

            if(folder.isSelected()){
                holder.iv_select.setVisibility(View.VISIBLE);
            }else{
                holder.iv_select.setVisibility(View.GONE);
            }
        }else{
            holder.iv_select.setVisibility(View.GONE);
            holder.iv_un_select.setVisibility(View.GONE);
        }

        // Listeners are reset on every bind, so a recycled holder reports the position and items
        // of the folder it now shows.
        holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(v, position,folder.getItems()));
        // Returning true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener(view -> {
            mItemClickListener.onItemLongClick(view, position,folder.getItems());
            return true;
        });

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on a worker thread, so it only builds the result; publishResults shows it.
                List<PhotoFolder> result;
                if (charString.isEmpty()) {
                    result = folders;
                } else {
                    List<PhotoFolder> filteredList = new ArrayList<>();
                    for (PhotoFolder row : folders) {
                        // A row matches if its lower-cased name contains the lower-cased query, or
                        // if its name contains the query as typed; for example, "cam" matches both
                        // "Camera" and "CAMERA".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the UI thread, where the filter's result becomes the shown list and
                // the whole list is redrawn.
                foldersListFiltered = (ArrayList<PhotoFolder>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void filter(String text) {
        List<PhotoFolder> tempList = new ArrayList<>();
        // Searches the full list, so a shorter query brings back the folders a longer one hid.
        for (PhotoFolder d : folders) {
            // Unlike getFilter, this match is case-sensitive: "Cam" finds "Camera" but not
            // "camera".
            if (d.getName().contains(text)) {
                tempList.add(d);
            }
        }
        updateList(tempList);
    }

    /**
     * Only the shown list is replaced; folders stays as it was, so later searches still cover
     * every folder.
     */
    public void updateList(List<PhotoFolder> list) {
        foldersListFiltered = list;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_media;
        public TextView tv_folder, tv_items;
        RelativeLayout ll_select;
        AppCompatImageView iv_select,iv_un_select;

        public MyViewHolder(View view) {
            super(view);
            iv_media = view.findViewById(R.id.iv_media);
            tv_folder = view.findViewById(R.id.tv_folder);
            tv_items = view.findViewById(R.id.tv_items);
            ll_select = view.findViewById(R.id.ll_select);
            iv_select = view.findViewById(R.id.iv_select);
            iv_un_select = view.findViewById(R.id.iv_un_select);
        }
    }

    /**
     * The caller handles taps through this interface; both methods receive the bound position and
     * that folder's item list.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position,List<PhotoItem> items);
        void onItemLongClick(View view, int position,List<PhotoItem> items);
    }
}
