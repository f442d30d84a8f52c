/*
 * Shows the stored search history in a list. An AsyncTask shows a progress bar, reads every
 * history row off the main thread, then keeps only rows whose truefalse value is "false" or
 * "history" and binds them to a new HistoryAdapter. If the read yields no rows, an empty label is
 * shown instead. The menu's clear option asks for confirmation, deletes the history through
 * DatabaseHandler and runs the task again, so the screen reflects the deletion.
 */
package com.beldavel.translator.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavel.translator.Adapter.HistoryAdapter;
import com.beldavel.translator.Model.HistoryItem;
import com.beldavel.translator.R;
import com.beldavel.translator.utils.DatabaseHandler;
import com.beldavel.translator.utils.GoogleAds;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    RecyclerView recycler_view;
    ImageView iv_back;
    HistoryAdapter mAdapter;
    List<HistoryItem> historylist, historylisttmp;
    TextView tvempty;
    DatabaseHandler databaseHandler;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        // Here the fullscreen flag is set after setContentView, so it is applied to a window that
        // already has content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        GoogleAds.showGoogleNativeAds(this,findViewById(R.id.ll_banner));
        recycler_view = findViewById(R.id.recycler_view);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> finish());
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        tvempty = findViewById(R.id.tvempty);
        progress = findViewById(R.id.progress);
        // The handler must exist before the task starts, because doInBackground reads from it.
        databaseHandler = new DatabaseHandler(this);
        new getSearchHistory().execute();
        ImageView iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load(view);

            }
        });
    }
    /**
     * Uses the same menu resource as the favorites screen; only the fav_clear item triggers an
     * action.
     */
    private void load(View view) {
        PopupMenu popup = new PopupMenu(HistoryActivity.this, view);
        popup.getMenuInflater().inflate(R.menu.fav_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.fav_clear)
                loadClearData();
            return true;
        });
        popup.show();
    }

    private void loadClearData() {
        try {
            // The dialog cannot be cancelled by back or by outside taps, so only its OK and Cancel
            // buttons close it.
            final Dialog dialog = new Dialog(HistoryActivity.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.delete_record_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            final Button btnok = dialog.findViewById(R.id.btn_okay);

            final Button btncancel = dialog.findViewById(R.id.btn_cancel);
            dialog.show();
            btncancel.setOnClickListener(v -> dialog.dismiss());

            // Deletes the history, starts a fresh load to redraw the list, then closes the dialog;
            // if the delete throws, the dialog stays open and a toast appears.
            btnok.setOnClickListener(v -> {
                try {
                    databaseHandler.deleteHistorry();
                    new getSearchHistory().execute();
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "Something went Wrong", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and may touch views; doInBackground
     * runs on a worker thread.
     */
    private class getSearchHistory extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            // A fresh empty list replaces the old one before the read, so if getHistory throws,
            // onPostExecute sees size 0 and shows the empty label rather than earlier rows.
            historylist = new ArrayList<>();
            historylist.clear();
            progress.setVisibility(View.VISIBLE);

        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The read runs on this background thread and is done before onPostExecute.
                historylist = databaseHandler.getHistory();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Catching here runs on the background thread, so the progress view is changed on
                // the main thread.
                runOnUiThread(() -> progress.setVisibility(View.GONE));
            }
            try {
                // The worker pauses for 100 ms after the read, whether it succeeded or not, before
                // onPostExecute runs.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);
            // An empty result shows the empty label and drops the old adapter, so rows shown
            // before a clear leave the screen.
            if (historylist.size() == 0) {
                tvempty.setVisibility(View.VISIBLE);
                recycler_view.setAdapter(null);
            } else {
                // Filters the rows, e.g. rows marked "false" and "history" are kept while a row
                // marked "true" is dropped.
                historylisttmp = new ArrayList<>();
                for (int i = 0; i < historylist.size(); i++) {

                    if (historylist.get(i).getTruefalse().equals("false")
                            || historylist.get(i).getTruefalse().equals("history")) {
                        historylisttmp.add(historylist.get(i));
                        historylisttmp.size();
                    }
                }
                 // A one-span grid is a single-column list; the lookup returns 1 for every
                 // position, including ones outside the filtered list.
                 GridLayoutManager mlayoutManager = new GridLayoutManager(HistoryActivity.this, 1);
                mlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        try {
                            HistoryItem item = historylisttmp.get(position);
                            return 1;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return 1;
                    }
                });
                recycler_view.setLayoutManager(mlayoutManager);
                // Hides the empty label, which may still be visible from an earlier empty load.
                tvempty.setVisibility(View.GONE);
                // A new adapter is built on every load, so the list always shows this run's
                // filtered rows.
                mAdapter = new HistoryAdapter(HistoryActivity.this, historylisttmp);
                recycler_view.setAdapter(mAdapter);

            }

        }
    }
}
