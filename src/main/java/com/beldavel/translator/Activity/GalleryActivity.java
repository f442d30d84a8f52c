/*
 * Shows the device's photo folders in a one-column list, built when MediaLoader delivers its
 * result to a callback. Tapping a folder hides the folder panel and fills a four-column grid with
 * that folder's photos. Tapping a photo decodes the file into the static Utility.mBitmap and
 * starts CropViewActivity. Back first returns from the photo grid to the folder list and only then
 * finishes. The running instance is also published in the static mActivity until it is destroyed.
 */
package com.beldavel.translator.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavel.translator.Adapter.FolderAdapter;
import com.beldavel.translator.Adapter.PhotosAdapterWithNativeAds;
import com.beldavel.translator.R;
import com.beldavel.translator.newMedia.MediaLoader;
import com.beldavel.translator.newMedia.bean.PhotoFolder;
import com.beldavel.translator.newMedia.bean.PhotoItem;
import com.beldavel.translator.newMedia.bean.PhotoResult;
import com.beldavel.translator.newMedia.callback.OnPhotoLoaderCallBack;
import com.beldavel.translator.utils.GoogleAds;
import com.beldavel.translator.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity implements FolderAdapter.ItemClickListener, PhotosAdapterWithNativeAds.ItemClickListener {

    RecyclerView rv_folder,rv_photo;
    FolderAdapter mFolderAdapter;
    PhotosAdapterWithNativeAds mAdapter;
    List<PhotoFolder> photoData;
    RelativeLayout rl_photo,rl_folder_photo;
    /**
     * One list is reused for every folder: it is cleared and refilled on each folder tap, and both
     * the adapter and the span lookup read this same list.
     */
    List<PhotoItem> itemWithNative = new ArrayList<>();
    public static Activity mActivity;
    PhotoResult mPhotoResult;
    /**
     * Gates loadCutOut on photo taps; it starts true and nothing in this class changes it.
     */
    boolean checkCutOut = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gallery_layout);
        // Static handle to the running instance, reachable from other classes; onDestroy clears it.
        mActivity = this;
        initView();
    }

    private void initView() {
        GoogleAds.bannerAdLoadGoogle(this,findViewById(R.id.google_banner));
        rv_folder = findViewById(R.id.rv_folder);
        rl_photo = findViewById(R.id.rl_photo);
        rv_photo = findViewById(R.id.rv_photo);
        // The photo panel starts hidden so the folder list shows first; onBackPressed uses this
        // visibility to decide whether to go back to the folders or finish.
        rl_photo.setVisibility(View.GONE);
        findViewById(R.id.iv_menu).setOnClickListener(v -> onBackPressed());

        rl_folder_photo = findViewById(R.id.rl_folder_photo);
        loadPhotos();
    }

    private void loadPhotos() {
        // Loading completes through the callback, which hands the result to loadPhotoAdapter to
        // build the folder list.
        MediaLoader.getLoader().loadPhotos(this, new OnPhotoLoaderCallBack() {

            @Override
            public void onResult(PhotoResult result) {
                loadPhotoAdapter(result);
            }
        },3);

    }

    private void loadPhotoAdapter( PhotoResult result) {
        mPhotoResult = result;
        photoData = mPhotoResult.getFolders();
        mFolderAdapter = new FolderAdapter(getApplicationContext(),photoData,GalleryActivity.this,0);
        // A grid with a span count of 1 and vertical orientation lays folders out as a
        // single-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1, RecyclerView.VERTICAL, false);
        rv_folder.setLayoutManager(mLayoutManager);
        rv_folder.setItemAnimator(new DefaultItemAnimator());
        rv_folder.setAdapter(mFolderAdapter);
    }

    @Override
    public void onItemClick(View v, int pos, List<PhotoItem> items) {
        // The folder is looked up in photoData by the clicked position; the items argument is not
        // used.
        loadItemPhotos(photoData.get(pos).getItems());
    }

    private void loadItemPhotos(List<PhotoItem> items) {
        // The panels are only switched when the folder panel is showing, so a repeated call leaves
        // the photo panel visible.
        if (rl_folder_photo.getVisibility()==View.VISIBLE){
            rl_folder_photo.setVisibility(View.GONE);
            rl_photo.setVisibility(View.VISIBLE);
        }
        itemWithNative.clear();
        for (PhotoItem item : items) {
            itemWithNative.add(item);
            itemWithNative.size();
        }
        mAdapter = new PhotosAdapterWithNativeAds(this,itemWithNative,false,this);
        GridLayoutManager mlayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        // Each row has 4 spans, so ordinary photos at span 1 sit four to a row (positions 0–3 on
        // the first row). An index outside the list is caught and falls back to span 1.
        mlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // null entries take the whole row
                try {
                    PhotoItem item = itemWithNative.get(position);
                    return item == null ? 4 : 1;
                }catch (Exception ex){ex.printStackTrace();}
                return 1;
            }
        });
        rv_photo.setLayoutManager(mlayoutManager);
        rv_photo.setItemAnimator(new DefaultItemAnimator());
        rv_photo.setAdapter(mAdapter);
    }

    @Override
    public void onItemLongClick(View v, int pos, List<PhotoItem> items) { }

    @Override
    public void onItemLong(int position, String path, boolean isCamra, boolean isCheck) { }

    @Override
    public void onItemClick(View v, int position, String path, boolean isCamra, boolean isCheck) {
        // Photo taps only open the crop screen while checkCutOut is true; long presses do nothing.
        if (checkCutOut){loadCutOut(path);}
    }

    private void loadCutOut(String path) {
        try {
            // decodeFile returns null for a file it cannot decode, and the bitmap goes into the
            // static Utility.mBitmap rather than into the Intent.
            Utility.mBitmap = BitmapFactory.decodeFile(path);
            Intent lIntent = new Intent(getApplicationContext(),CropViewActivity.class);
            startActivity(lIntent);
        }catch (Exception ex){
            Log.e("Tag","  Exception   "+ex.getMessage());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points at this instance, so a newer
        // instance that already stored itself is not wiped.
        if (mActivity == this) mActivity = null;
    }

    @Override
    public void onBackPressed() {
        // With the photo grid showing, back swaps the panels back to the folder list instead of
        // closing the screen.
        if (rl_photo.getVisibility() == View.VISIBLE) {
            rl_photo.setVisibility(View.GONE);
            rl_folder_photo.setVisibility(View.VISIBLE);
        }else finish();
    }
}
