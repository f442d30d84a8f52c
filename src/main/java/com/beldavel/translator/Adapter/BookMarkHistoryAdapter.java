/*
 * Fills a RecyclerView with saved word pairs, each an English and a Hindi word, mixed with ad
 * slots. getItemViewType picks a layout for each position, onCreateViewHolder inflates it, and
 * onBindViewHolder either asks the ad helper to fill the placeholder or shows the pair and wires
 * two icons. One icon shares the pair through a chooser. The other opens a confirm dialog that
 * deletes the row from the database and then from dataList, which is the caller's own list, edited
 * in place.
 */
package com.beldavel.translator.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.devs.readmoreoption.ReadMoreOption;
import com.beldavel.translator.R;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.hindiEgDic.model.GetSetClass;
import com.beldavel.translator.utils.GoogleAds;

import java.util.List;

public class BookMarkHistoryAdapter extends RecyclerView.Adapter<BookMarkHistoryAdapter.MyViewHolder> {
    /**
     * This is public and held by reference, so the caller's list and this adapter see the same
     * removals.
     */
    public List<GetSetClass> dataList;
    Activity mContext;
    Database dbHelper;
    private ReadMoreOption readMoreOption;

    public BookMarkHistoryAdapter(Activity mContext, List<GetSetClass> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        // The database helper is opened once per adapter and reused by every delete dialog.
        dbHelper = new Database(mContext);

        // A single ReadMoreOption, built with no options set, is shared by all rows; each bind
        // passes it the target view and text.
        readMoreOption = new ReadMoreOption.Builder(mContext)
                .build();

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries are ad slots
        return (dataList.get(position) != null ? 1 : 0);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the ad layout and type 1 the word-pair row; both use MyViewHolder,
        // whose lookups for views absent from the layout give null.
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view, parent, false);
            return new BookMarkHistoryAdapter.MyViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_book_mark_layout_duplicate, parent, false);
            return new BookMarkHistoryAdapter.MyViewHolder(view);
        }
        // This is not reached, since getItemViewType returns only 0 or 1.
        return null;
    }

    @Override
    public void onBindViewHolder(BookMarkHistoryAdapter.MyViewHolder holder, int position) {
        // Ad holders carry only fl_adplaceholder, and the word views and icons are null there, so
        // each branch touches only its own fields.
        if (holder.getItemViewType() == 0) {
            GoogleAds.showGoogleNativeAds(mContext, holder.fl_adplaceholder);
        } else {
            GetSetClass gsc = dataList.get(position);
            String engWord = gsc.getEngWord();
            String hinWord = gsc.getHinWord();
            // Any exception while setting either text is swallowed, so the row still gets its
            // share and delete listeners.
            try {
                readMoreOption.addReadMoreTo(holder.str1, engWord);
                readMoreOption.addReadMoreTo(holder.str2, hinWord);
            } catch (Exception exp) {

            }
            // Listeners are set again on each bind, so a recycled holder never keeps the click
            // target of the row it showed before.
            holder.iv_book_mark.setOnClickListener(view -> {
                try {
                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                    myIntent.setType("text/plain");
                    String shareSubject = "My application name";
                    myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    // Shares the stored words, not the text the read-more handling put on screen.
                    String shareBody = engWord + "\n\n" + hinWord;
                    myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    mContext.startActivity(Intent.createChooser(myIntent, "choose one"));
                } catch (Exception ignore) {
                }
            });
            holder.delete.setOnClickListener(view -> {
                try {
                    // Back presses and outside touches are disabled, so the dialog closes only
                    // through Cancel or a delete that succeeds; if favDelete returns false, the
                    // dialog stays open and nothing changes.
                    Dialog dialog = new Dialog(mContext);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.delete_record_dialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Button btn_okay = dialog.findViewById(R.id.btn_okay);
                    Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                    dialog.show();
                    btn_cancel.setOnClickListener(view1 -> dialog.dismiss());

                    btn_okay.setOnClickListener(view1 -> {
                        // The database row is deleted by id first, and the list is touched only
                        // after the database reports success.
                        boolean rs = dbHelper.favDelete(gsc.getId());

                        if (rs) {
                            try {
                                dialog.dismiss();
                                // This is the position captured when the row was bound; the entry
                                // is removed before notifying, so getItemCount already matches the
                                // animation.
                                dataList.remove(position);
                                notifyItemRemoved(position);
                                // This rebinds the rows from position onward, so rows that moved
                                // up get listeners holding their new index; after removing index 2
                                // of 6, the old index 3 is rebound as 2.
                                notifyItemRangeChanged(position, dataList.size());
                            } catch (Exception exp) {
                                exp.printStackTrace();
                                Toast.makeText(mContext, "Something went Wrong", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception exp) {
                    exp.printStackTrace();
                    Toast.makeText(mContext, "Something went Wrong", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * One holder type serves both layouts: str1 and str2 show the English and Hindi words,
     * iv_book_mark is the share icon and delete the delete icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView str1;
        public LinearLayout fl_adplaceholder;
        public TextView str2;
        ImageView delete, iv_book_mark;

        public MyViewHolder(View view) {
            super(view);
            str1 = view.findViewById(R.id.str1);
            str2 = view.findViewById(R.id.str2);
            delete = view.findViewById(R.id.delete);
            iv_book_mark = view.findViewById(R.id.iv_book_mark);
            fl_adplaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }
}
