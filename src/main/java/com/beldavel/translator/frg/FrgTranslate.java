/*
 * Fragment that shows translation history from DatabaseHandler as a list, reusing the dictionary
 * fragment's layout. initView creates the handler and starts getSearchHistory at once. The task
 * reads all history on a worker thread and sleeps 100 ms. Then, on the main thread, it keeps only
 * items whose getTruefalse() value is "true" or "history" and binds them to a HistoryAdapter in a
 * one-column grid. When the query returns nothing, the empty text is shown instead.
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

import com.beldavel.translator.Adapter.HistoryAdapter;
import com.beldavel.translator.Model.HistoryItem;
import com.beldavel.translator.R;
import com.beldavel.translator.utils.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class FrgTranslate extends Fragment {
    DatabaseHandler databaseHandler;
    RecyclerView recycler_view;
    HistoryAdapter mAdapter;
    TextView tvempty;
    ProgressBar progress;
    List<HistoryItem> historylist;
    List<HistoryItem> historylisttmp;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same fag_dcitionary layout as FrgDictionary, so the same view ids are looked up
        // below.
        View view = inflater.inflate(R.layout.fag_dcitionary, container, false);
        initView(view);
        return view;

    }

    private void initView(View view) {
        recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvempty = view.findViewById(R.id.tvempty);
        progress = view.findViewById(R.id.progress);
        // Built with the host activity, so the fragment must be attached when initView runs.
        databaseHandler = new DatabaseHandler(getActivity());
        new getSearchHistory().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class getSearchHistory extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            // Starting from an empty list means onPostExecute still has a list to size if
            // getHistory throws.
            historylist = new ArrayList<>();
            historylist.clear();
            progress.setVisibility(View.VISIBLE);

        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The handler call runs on this background thread and is done before
                // onPostExecute.
                historylist = databaseHandler.getHistory();
            } catch (Exception e) {
                e.printStackTrace();
                // Posted because this is the worker thread; the exception is swallowed and
                // onPostExecute still runs.
                progress.post(() -> progress.setVisibility(View.GONE));
            }
            try {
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

            // The check uses the unfiltered size, so history that is all filtered out still hides
            // the empty text and binds an empty adapter.
            if (historylist.size() == 0) {
                tvempty.setVisibility(View.VISIBLE);
            } else {
                historylisttmp = new ArrayList<>();
                for (int i = 0; i < historylist.size(); i++) {
                    // For example, items marked "true", "false" and "history" give a filtered list
                    // of 2.
                    if (historylist.get(i).getTruefalse().equals("true") || historylist.get(i).getTruefalse().equals("history")) {
                        historylisttmp.add(historylist.get(i));
                        historylisttmp.size();
                    }
                }
                // One column, with every item spanning 1, gives a single-column list of the kept
                // items.
                final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        try {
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
                mAdapter = new HistoryAdapter(getActivity(), historylisttmp);
                recycler_view.setAdapter(mAdapter);
            }
        }
    }

}
