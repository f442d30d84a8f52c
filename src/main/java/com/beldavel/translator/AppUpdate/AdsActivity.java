/*
 * Shows other apps in two three-column grids: the first six results in the top grid and the rest
 * below it. The data comes from MyApplication.sadsModel if it was already loaded; otherwise it is
 * fetched through ApiClient and then cached there. Both adapters read the activity's list fields
 * each time they bind, so new lists assigned later show up in the adapters installed afterwards.
 * Tapping an app stores a flag under its package name, which hides its badge, and opens its Play
 * Store page.
 */
package com.beldavel.translator.AppUpdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldavel.translator.MyApplication;
import com.beldavel.translator.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsActivity extends AppCompatActivity {

    RecyclerView recycleview_top, recyclerView;
    ImageView iv_back;
    RelativeLayout rl_loading, rl_pop;
    TextView tv_pop;
    /**
     * Both lists are replaced, not cleared, whenever data arrives; the adapters index them at bind
     * time.
     */
    ArrayList<Result> activity_ads = new ArrayList<>();
    ArrayList<Result> activity_ads_top = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window
        // starts without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        recyclerView = findViewById(R.id.recycleview);
        recycleview_top = findViewById(R.id.recycleview_top);
        rl_pop = findViewById(R.id.rl_pop);
        tv_pop = findViewById(R.id.tv_pop);
        iv_back = findViewById(R.id.iv_back);
        rl_loading = findViewById(R.id.rl_loading);
        // The header stays hidden until the data shows entries beyond the top six.
        rl_pop.setVisibility(View.GONE);
        tv_pop.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        // Both grids have three columns and an 8-pixel margin on every side of each cell. Nested
        // scrolling is off so they scroll with the enclosing layout.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.addItemDecoration(new RecyclerViewMargin(8));
        recyclerView.setNestedScrollingEnabled(false);
        recycleview_top.setHasFixedSize(true);
        recycleview_top.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycleview_top.addItemDecoration(new RecyclerViewMargin(8));
        recycleview_top.setNestedScrollingEnabled(false);

        // A model cached from an earlier fetch is reused without a network call.
        if (MyApplication.sadsModel != null) {
            try {
                activity_ads = new ArrayList<>();
                activity_ads_top = new ArrayList<>();
                // Example: 10 results put indices 0 to 5 in the top grid and 6 to 9 below, so the
                // header shows. With 5 results all go to the top, the lower list stays empty and
                // the header is hidden.
                for (int i = 0; i < MyApplication.sadsModel.getResult().size(); i++) {
                    if (i < 6)
                        activity_ads_top.add(MyApplication.sadsModel.getResult().get(i));
                    else
                        activity_ads.add(MyApplication.sadsModel.getResult().get(i));
                }
                if (activity_ads.size() > 0) {
                    rl_pop.setVisibility(View.VISIBLE);
                    tv_pop.setVisibility(View.VISIBLE);
                } else {
                    rl_pop.setVisibility(View.GONE);
                    tv_pop.setVisibility(View.GONE);
                }
                recyclerView.setAdapter(new CustomAdapter());
                recycleview_top.setAdapter(new CustomAdapter_Top());

            } catch (Exception e) {
                e.printStackTrace();
            }
            rl_loading.setVisibility(View.GONE);
            try {
                recyclerView.setAdapter(new CustomAdapter());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no cached model, the app's package name is sent as the request parameter.
            ApiInterface service = ApiClient.getRetrofitClient().create(ApiInterface.class);
            Call<AdsModel> call = service.getData("com.beldavel.translator");
            call.enqueue(new Callback<AdsModel>() {
                @Override
                public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                    try {
                        activity_ads = new ArrayList<>();
                        activity_ads_top = new ArrayList<>();

                        // body() is null for an unsuccessful response. The cache is then null, the
                        // next line throws into the catch, and a later opening fetches again.
                        MyApplication.sadsModel = response.body();


                        for (int i = 0; i < MyApplication.sadsModel.getResult().size(); i++) {
                            if (i < 6)
                                activity_ads_top.add(MyApplication.sadsModel.getResult().get(i));
                            else
                                activity_ads.add(MyApplication.sadsModel.getResult().get(i));
                        }
                        if (activity_ads.size() > 0) {
                            rl_pop.setVisibility(View.VISIBLE);
                            tv_pop.setVisibility(View.VISIBLE);
                        } else {
                            rl_pop.setVisibility(View.GONE);
                            tv_pop.setVisibility(View.GONE);
                        }
                        recyclerView.setAdapter(new CustomAdapter());
                        recycleview_top.setAdapter(new CustomAdapter_Top());

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    rl_loading.setVisibility(View.GONE);
                    try {
                        recyclerView.setAdapter(new CustomAdapter());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AdsModel> call, Throwable t) {
                    // On failure only the overlay is hidden; the grids keep whatever lists they
                    // already hold.
                    System.out.println(" ====>>>>> " + t.getMessage());
                    rl_loading.setVisibility(View.GONE);

                }
            });
        }

        // An empty listener makes the overlay consume taps, so the views under it get none while
        // it is shown.
        rl_loading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        // This runs right after the request is enqueued, so on the fetch path the grids start
        // empty until the callback installs new adapters.
        recyclerView.setAdapter(new CustomAdapter());
        recycleview_top.setAdapter(new CustomAdapter_Top());

        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }


    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            MyViewHolder itemHolder = (MyViewHolder) holder;
            final Result adsModel = activity_ads.get(position);

            // The badge shows until the stored flag for this package is true.
            if (Utility.getPreference(AdsActivity.this, adsModel.getPakageName(), false) == true) {
                itemHolder.tv_new.setVisibility(View.GONE);
            } else {
                itemHolder.tv_new.setVisibility(View.VISIBLE);
            }

            // Rows in the lower grid are labelled "Hot"; the top grid uses "New".
            itemHolder.tv_new.setText("Hot");

            // Disk caching is off, so images are fetched again rather than read from Glide's disk
            // cache.
            Glide.with(getApplicationContext()).load(adsModel.getAppsImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(itemHolder.iv_image);

            itemHolder.tv_name.setText(adsModel.getAppName());
            // The flag is stored before the store page opens, and the rows are rebound so this
            // row's badge disappears.
            itemHolder.itemView.setOnClickListener(view -> {
                Utility.setPreference(AdsActivity.this, adsModel.getPakageName(), true);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adsModel.getPakageName())));
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return activity_ads.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView iv_image;

            TextView tv_new;

            MyViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_appname);


                iv_image = view.findViewById(R.id.iv_image);
                tv_new = view.findViewById(R.id.tv_new);

            }
        }
    }


    /**
     * Same binding as CustomAdapter, but over the first six results, labelled "New".
     */
    public class CustomAdapter_Top extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            MyViewHolder itemHolder = (MyViewHolder) holder;
            final Result adsModel = activity_ads_top.get(position);

            if (Utility.getPreference(AdsActivity.this, adsModel.getPakageName(), false) == true) {
                itemHolder.tv_new.setVisibility(View.GONE);
            } else {
                itemHolder.tv_new.setVisibility(View.VISIBLE);
            }

            itemHolder.tv_new.setText("New");

            Glide.with(getApplicationContext()).load(adsModel.getAppsImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(itemHolder.iv_image);

            itemHolder.tv_name.setText(adsModel.getAppName());
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Utility.setPreference(AdsActivity.this, adsModel.getPakageName(), true);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adsModel.getPakageName())));
                    notifyDataSetChanged();
                }
            });

        }

        public int getItemCount() {
            return activity_ads_top.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_new;
            ImageView iv_image;

            MyViewHolder(View view) {
                super(view);
                iv_image = view.findViewById(R.id.iv_image);
                tv_name = view.findViewById(R.id.tv_appname);
                tv_new = view.findViewById(R.id.tv_new);

            }
        }
    }
}
