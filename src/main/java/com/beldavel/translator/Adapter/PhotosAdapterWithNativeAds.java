/*
 * Binds a grid in which each null entry of photos becomes an ad row filled through GoogleAds, and
 * every other entry becomes a photo row whose image Glide loads. Selection state lives in each
 * PhotoItem's checked flag. multiselection switches the mode and rebinds everything. In selection
 * mode a click toggles the flag. Outside it a long press toggles the flag, and binding clears it
 * again. getSelected later collects the checked photos and skips the ad slots.
 */
package com.beldavel.translator.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldavel.translator.R;
import com.beldavel.translator.newMedia.bean.PhotoItem;
import com.beldavel.translator.utils.GoogleAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists photos mixed with ad slots: a null entry in photos is an ad slot and every other entry is
 * a photo.
 */
public class PhotosAdapterWithNativeAds extends RecyclerView.Adapter<PhotosAdapterWithNativeAds.MyViewHolder> {

    /**
     * Used both as the Glide context and as the context for loading native ads.
     */
    private Activity mContext;
    ItemClickListener mItemClickListener;
    private List<PhotoItem> photos;
    private boolean checkSelection;
    /**
     * Last index removed by removeItem; it is only written there.
     */
    int countPos=0;
    /**
     * Serves both layouts, so on an ad row only fl_adplaceholder is found, and on a photo row
     * fl_adplaceholder is null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_media;
        public TextView tv_folder;
        public ImageView cb_multi_selection;
        LinearLayout fl_adplaceholder;

        public MyViewHolder(View view) {
            super(view);

            iv_media = view.findViewById(R.id.iv_media);
            tv_folder = view.findViewById(R.id.tv_folder);
            cb_multi_selection = view.findViewById(R.id.cb_multi_selection);
            fl_adplaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }

    /**
     * selected is computed before any toggle, so it carries the state the item would have after
     * toggling: for an unchecked item it is true.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int pos, String path, boolean multiSelection, boolean selected);

        void onItemLong(int pos, String path, boolean multiSelection, boolean selected);
    }

    public PhotosAdapterWithNativeAds(Activity mContext, List<PhotoItem> photos, boolean checkSelection, ItemClickListener mItemClickListener) {
        this.photos = photos;
        this.mContext = mContext;
        this.checkSelection = checkSelection;
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Rebinds every row, so turning the mode off makes each photo row clear its checked flag as it
     * is bound.
     */
    public void multiselection(boolean checkSelection) {
        this.checkSelection = checkSelection;

        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        // Positions below 3 are removed as given, and any later position is moved one further, so
        // pos 3 removes photos index 4 and notifies index 4.
        if (pos < 3) {
            countPos = pos;
        } else {
            countPos = pos + 1;
        }
        photos.remove(countPos);
        notifyItemRemoved(countPos);
    }

    /**
     * getItemViewType only yields 0 for ad slots and 1 for photos, so one of the two layouts is
     * always inflated.
     */
    public  MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
            return new MyViewHolder(layoutView);
        } else if (viewType == 1) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_photo, parent, false);
            return new MyViewHolder(layoutView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Ad rows ask for a native ad again on every bind, including after notifyDataSetChanged.
        if (holder.getItemViewType() == 0) {
            native_ad(holder, position);
        } else {
            final PhotoItem m = photos.get(position);
            Glide.with(mContext)
                    .load(m.getPath())
                    .into(holder.iv_media);

            // With selection on, the indicator is shown only on checked items.
            if (checkSelection) {
                if (m.isChecked()) {
                    holder.cb_multi_selection.setVisibility(View.VISIBLE);
                } else {
                    holder.cb_multi_selection.setVisibility(View.GONE);
                }
            } else {
                // Outside selection mode a checked flag lasts only until the row is bound again.
                m.setChecked(false);
                photos.set(position, m);
                holder.cb_multi_selection.setVisibility(View.GONE);
            }

            // position is captured at bind time. In selection mode the flag is toggled and all
            // rows are rebound so the indicator follows; outside that mode the click is only
            // reported.
            holder.itemView.setOnClickListener(view -> {
                boolean selected = !m.isChecked();
                if (checkSelection) {
                    m.setChecked(!m.isChecked());
                    photos.set(position, m);
                    mItemClickListener.onItemClick(view, position, m.getPath(), checkSelection, selected);
                    notifyDataSetChanged();
                } else {
                    mItemClickListener.onItemClick(view, position, m.getPath(), checkSelection, selected);
                }
            });

            holder.itemView.setOnLongClickListener(view -> {
                boolean selected = !m.isChecked();
                // A long press toggles the item only when selection is off, and then consumes the
                // event so no click follows; otherwise returning false leaves it unconsumed.
                if (!checkSelection) {
                    m.setChecked(!m.isChecked());
                    photos.set(position, m);
                    mItemClickListener.onItemLong(position, m.getPath(), checkSelection, selected);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * pos is not read; the ad goes into this holder's placeholder.
     */
    private void native_ad(MyViewHolder holder, int pos) {

        GoogleAds.showGoogleNativeAds(
                mContext, holder.fl_adplaceholder);

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries are ad slots
        if (photos.get(position) != null)
            return 1;
        return 0;
    }

    /**
     * Example: [p1 checked, null, p2 unchecked] yields [p1]; null ad slots are skipped before
     * isChecked is called.
     */
    public ArrayList<PhotoItem> getSelected() {
        ArrayList<PhotoItem> arr = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i) != null) {
                if (photos.get(i).isChecked()) {
                    arr.add(photos.get(i));
                }
            }
        }
        return arr;
    }
}
