/*
 * Fragment that lists favourite words read through the hindiEgDic Database, or shows an empty
 * message. initView first checks that the database file exists in the app's databases folder. Only
 * if it does, it starts the getSearchHistory task; otherwise it hides the progress bar and shows
 * the empty text. The task's worker step queues the database open and the getFavouriteWords query
 * onto the main thread, then sleeps 100 ms. onPostExecute copies the results into historylisttmp
 * and binds them to a BookMarkHistoryAdapter in a one-column grid. favArrayList and historylisttmp
 * are fields shared between the task steps and the adapter setup.
 */
package com.beldavel.translator.frg;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavel.translator.Adapter.BookMarkHistoryAdapter;
import com.beldavel.translator.R;
import com.beldavel.translator.hindiEgDic.Database;
import com.beldavel.translator.hindiEgDic.model.GetSetClass;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

public class FrgDictionary extends Fragment {
    Database favDatabase;
    RecyclerView recycler_view;
    BookMarkHistoryAdapter mAdapter;
    TextView tvempty;
    ProgressBar progress;

    ArrayList<GetSetClass> favArrayList;
    ArrayList<GetSetClass> historylisttmp;

    /**
     * Used only to build the path whose existence gates loading in initView.
     */
    private static String DB_NAME = "thesaurus_en_hi_en.db";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fag_dcitionary, container, false);
        initView(view);
        return view;

    }

    private void initView(View view) {
        recycler_view = view.findViewById(R.id.recycler_view);

        // Initial manager for the empty state; onPostExecute replaces it with a grid manager when
        // there are results.
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvempty = view.findViewById(R.id.tvempty);
        progress = view.findViewById(R.id.progress);

        // Reading starts only if the file is already present, so a fresh install shows the empty
        // view rather than opening a missing database.
        // The file that hindiEgDic.Database opens, in this app's databases folder.
        File dbFile = getActivity().getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            System.out.println("if  ===> ");

            new getSearchHistory().execute();
        } else {
            System.out.println("else  ===> ");
            progress.setVisibility(View.GONE);
            tvempty.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class getSearchHistory extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            // Both lists are recreated on every run, so a repeated execution never shows entries
            // from an earlier one.
            favArrayList = new ArrayList<>();
            historylisttmp = new ArrayList<>();
            favArrayList.clear();

            progress.setVisibility(View.VISIBLE);

        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The open and the query run inside a runnable posted to the main thread, so this
                // worker thread only queues them. Because that runnable is queued before
                // doInBackground returns, it sits ahead of onPostExecute in the same main-thread
                // queue.
                getActivity().runOnUiThread(() -> {
                    favArrayList = new ArrayList<>();
                    favDatabase = new Database(getActivity());
                    try {
                        favDatabase.openDataBase();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    favArrayList = favDatabase.getFavouriteWords();
                });

            } catch (Exception e) {
                e.printStackTrace();
                // The worker thread cannot touch views, so hiding the progress bar is posted to
                // the view's thread.
                progress.post(() -> progress.setVisibility(View.GONE));
            }
            try {
                // Short pause before returning; onPostExecute runs only after this returns.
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

            // With zero favourites, only the empty text is shown and no adapter is attached.
            if (favArrayList.size() == 0) {
                tvempty.setVisibility(View.VISIBLE);
            } else {
                historylisttmp = new ArrayList<>();
                // Copies every favourite in order; for example, 3 favourites give a historylisttmp
                // of 3 items.
                for (int i = 0; i < favArrayList.size(); i++) {
                    historylisttmp.add(favArrayList.get(i));
                    historylisttmp.size();
                }

                // A span count of 1 with every item taking span 1 puts exactly one word per row.
                final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        try {
                            // The get only probes the index; both branches return 1, so an
                            // out-of-range position still gets a full row.
                            historylisttmp.get(position);
                            return 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 1;
                        }
                    }
                });

                recycler_view.setLayoutManager(manager);

                tvempty.setVisibility(View.GONE);
                mAdapter = new BookMarkHistoryAdapter(getActivity(), historylisttmp);
                recycler_view.setAdapter(mAdapter);
            }
        }
    }
}
