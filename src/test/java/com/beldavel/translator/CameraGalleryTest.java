/*
 * Drives the camera, gallery and crop screens, and reads text from a picture into the translation
 * screen. Native graphics are used so that the pictures written to a temporary folder hold real
 * pixels that can be decoded, compared and read for text. setUp writes the pictures, lists them
 * with their folder and type, and registers PhotoStore under the media authority, so the gallery's
 * images query is answered from that list. Tests then follow the intents from screen to screen
 * through AppHost. Tests that exercise FolderAdapter and PhotosAdapterWithNativeAds directly check
 * row binding, filtering and multi-selection.
 */
package com.beldavel.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavel.translator.Activity.CameraTranslateActivity;
import com.beldavel.translator.Activity.CropViewActivity;
import com.beldavel.translator.Activity.DashboardActivity;
import com.beldavel.translator.Activity.GalleryActivity;
import com.beldavel.translator.Activity.TranslationActivity;
import com.beldavel.translator.Adapter.FolderAdapter;
import com.beldavel.translator.Adapter.PhotosAdapterWithNativeAds;
import com.beldavel.translator.newMedia.bean.PhotoFolder;
import com.beldavel.translator.newMedia.bean.PhotoItem;
import com.beldavel.translator.utils.Utility;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Camera, gallery, crop and read into the translation screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraGalleryTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so picture paths never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The device's photos: path, bucket id, bucket name, mime type. */
    private final List<String[]> photos = new ArrayList<>();
    /**
     * Paths of the picture with HELLO drawn on it and of the all-white picture, kept so tests can
     * compare against them.
     */
    private String hello, blank;

    /**
     * The static activity references and the shared bitmap are cleared first, because they outlive
     * a test and would otherwise point at an earlier test's screens or picture. The pictures are
     * written before the list is filled, since the list holds their paths.
     */
    @Before
    public void setUp() throws Exception {
        CameraTranslateActivity.mActivity = null;
        GalleryActivity.mActivity = null;
        Utility.mBitmap = null;
        AppHost.startServices();
        hello = picture("hello.png", "HELLO");
        blank = picture("blank.png", null);
        // Words holds two pictures, listed apart; the gif is no photo the gallery asks for.
        photos.add(new String[]{hello, "1", "Words", "image/png"});
        photos.add(new String[]{picture("street.jpg", null), "2", "Camera", "image/jpeg"});
        photos.add(new String[]{blank, "1", "Words", "image/png"});
        // Only a path is listed for the gif and no file is written, which is enough because the
        // query leaves that row out by type.
        photos.add(new String[]{storage.getRoot() + "/anim.gif", "1", "Words", "image/gif"});
        // Registering under the media authority sends content-resolver queries on MediaStore's
        // image URI to PhotoStore instead of an empty provider.
        ShadowContentResolver.registerProviderInternal("media", new PhotoStore());
    }

    /**
     * Words is the first folder and hello is its first photo, so the first row of each list is the
     * picture with the word on it.
     */
    @Test
    public void galleryPhotoWithWordOpensTranslationWithIt() {
        CameraTranslateActivity camera = openCamera();
        camera.findViewById(R.id.iv_gallery).performClick();
        GalleryActivity gallery = AppHost.next(camera);
        item(folders(gallery), 0).performClick();
        item(gallery.findViewById(R.id.rv_photo), 0).performClick();
        CropViewActivity crop = AppHost.next(gallery);

        // iv_flip starts the text reading on the crop. Reading runs off the main thread, so the
        // wait ends on either outcome: the crop finishing on success, or a toast on failure.
        crop.findViewById(R.id.iv_flip).performClick();
        AppHost.waitFor(() -> crop.isFinishing() || ShadowToast.getLatestToast() != null);

        // A null toast shows that the success path was taken, with no error shown before the crop
        // finished.
        assertNull(ShadowToast.getTextOfLatestToast());
        TranslationActivity translation = AppHost.next(crop);
        assertEquals("HELLO", ((TextView) translation.findViewById(R.id.et_input_text)).getText().toString());
        // Reading text finishes the gallery and the camera as well as the crop, so Back from the
        // translation does not return through them.
        assertTrue(gallery.isFinishing());
        assertTrue(camera.isFinishing());
    }

    /**
     * The gallery is started directly from an intent, with no camera screen before it.
     */
    @Test
    public void galleryGroupsPhotosByFolderAndBackReturnsToFoldersThenCloses() {
        GalleryActivity gallery = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class));
        RecyclerView folders = folders(gallery);
        // Four photos are listed but the gif is not returned, which leaves Words with hello and
        // blank and Camera with street.jpg: two folders with counts 2 and 1.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertFolder(item(folders, 0), "Words", "2");
        assertFolder(item(folders, 1), "Camera", "1");

        item(folders, 0).performClick();
        RecyclerView photoList = gallery.findViewById(R.id.rv_photo);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rl_photo).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.rl_folder_photo).getVisibility());
        assertEquals(2, photoList.getAdapter().getItemCount());
        // The second photo in Words is blank, and opening it puts its decoded pixels into
        // Utility.mBitmap, which sameAs compares pixel by pixel.
        item(photoList, 1).performClick();
        assertEquals(CropViewActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BitmapFactory.decodeFile(blank).sameAs(Utility.mBitmap));

        // The bar's back arrow and the Back key both go through the screen's Back.
        gallery.findViewById(R.id.iv_menu).performClick();
        // Back from the photo list swaps the two panels back without closing the screen; only a
        // second Back finishes it.
        assertEquals(View.GONE, gallery.findViewById(R.id.rl_photo).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rl_folder_photo).getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void longPressChecksPhotoWithoutOpeningItAndSelectionMarksOnlyCheckedPhotos() {
        GalleryActivity gallery = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class));
        item(folders(gallery), 0).performClick();
        RecyclerView photoList = gallery.findViewById(R.id.rv_photo);

        // Holding a finger on a photo past the long-press time, then lifting it.
        View photo = item(photoList, 0);
        // Both events carry the same down time, so the view treats them as one gesture. The second
        // of looper time between them passes the long-press timeout.
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photo.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A long press must not open the crop the way a tap does.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        ((PhotosAdapterWithNativeAds) photoList.getAdapter()).multiselection(true);
        assertEquals(View.VISIBLE, item(photoList, 0).findViewById(R.id.cb_multi_selection).getVisibility());
        assertEquals(View.GONE, item(photoList, 1).findViewById(R.id.cb_multi_selection).getVisibility());
    }

    @Test
    public void folderListRowsAndFilterSearchesAllFolders() {
        // Two folders with one photo each, built by hand, so the adapter is tested without the
        // gallery or the media store.
        List<PhotoFolder> all = new ArrayList<>();
        for (String name : new String[]{"Words", "Camera"}) {
            all.add(new PhotoFolder(name));
            all.get(all.size() - 1).getItems().add(new PhotoItem(hello));
        }
        FolderAdapter adapter = new FolderAdapter(RuntimeEnvironment.getApplication(), all, null, 1);
        // A bare FrameLayout is enough as a parent for inflating the row, and the view type is
        // asked for position 1 so the row matches what it will bind.
        FolderAdapter.MyViewHolder row = adapter.createViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        // Position 1 is Camera, and its one item gives the count shown as "1".
        adapter.onBindViewHolder(row, 1);
        assertFolder(row.itemView, "Camera", "1");

        // A shorter query brings back what a longer one hid.
        adapter.filter("Words");
        // Filtering to Words leaves one row. The empty query then brings back both, so each filter
        // starts from the full list and not from the last result.
        assertEquals(1, adapter.getItemCount());
        adapter.filter("");
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void cameraPictureIsTurnedUprightAndBlankCropFindsNoText() {
        CameraTranslateActivity camera = openCamera();
        CameraView cameraView = camera.findViewById(R.id.camera);
        View flash = camera.findViewById(R.id.iv_flash_light);
        // Each tap toggles the flash between ON and OFF.
        flash.performClick();
        assertEquals(Flash.ON, cameraView.getFlash());
        flash.performClick();
        assertEquals(Flash.OFF, cameraView.getFlash());

        camera.findViewById(R.id.iv_camera).performClick();
        // The picture is delivered through the main looper, so it is idled before the crop's
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        CropViewActivity crop = AppHost.next(camera);
        // The asserted size is portrait, 480 wide by 640 tall.
        assertEquals(480, Utility.mBitmap.getWidth());
        assertEquals(640, Utility.mBitmap.getHeight());

        // Rotate turns the view a quarter each tap, back to a quarter after a full turn.
        View rotate = crop.findViewById(R.id.iv_rotate);
        View image = crop.findViewById(R.id.imageCropView);
        rotate.performClick();
        assertEquals(90f, image.getRotation(), 0f);
        // One tap plus four more makes five quarter turns, 450 degrees in all, which must show as
        // 90.
        for (int i = 0; i < 4; i++) {
            rotate.performClick();
        }
        assertEquals(90f, image.getRotation(), 0f);

        crop.findViewById(R.id.iv_flip).performClick();
        AppHost.waitFor(() -> crop.isFinishing() || ShadowToast.getLatestToast() != null);
        // The blank camera picture yields the "No text Found" toast, and nothing finishes or
        // opens, so the user stays on the crop.
        assertEquals("No text Found", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());

        // iv_crop closes the crop screen.
        crop.findViewById(R.id.iv_crop).performClick();
        assertTrue(crop.isFinishing());
    }

    private CameraTranslateActivity openCamera() {
        // The dashboard is started straight from an intent, skipping the splash and its timer.
        DashboardActivity dashboard = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class));
        dashboard.findViewById(R.id.iv_camera).performClick();
        return AppHost.next(dashboard);
    }

    /** The gallery's folder list once the media store's answer has come back. */
    private static RecyclerView folders(GalleryActivity gallery) {
        // The adapter is only set once the media query's answer has come back, so the list is not
        // usable until it exists.
        RecyclerView folders = gallery.findViewById(R.id.rv_folder);
        AppHost.waitFor(() -> folders.getAdapter() != null);
        return folders;
    }

    /**
     * Idling first runs pending layout, so the holder for the position exists.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the test
     * then fails on itemView.
     */
    private static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks a folder row's name and the count of its photos as shown text.
     */
    private static void assertFolder(View row, String name, String count) {
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_folder)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.tv_items)).getText().toString());
    }

    /** Writes a white picture, with the word drawn large in black if one is given. */
    private String picture(String name, String word) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (word != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(80);
            new Canvas(bitmap).drawText(word, 40, 110, paint);
        }
        File file = new File(storage.getRoot(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The device's media store: answers an images query with the photos of the given types. */
    private class PhotoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only the external images URI gets rows; any other URI gets null. The selection text
         * itself is ignored, and the arguments are taken as the list of wanted mime types; null
         * arguments let every photo through.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (!uri.equals(Media.EXTERNAL_CONTENT_URI)) {
                return null;
            }
            // The order of these names matches the order of the fields in each photos entry, so a
            // column's index here is its index in the entry.
            List<String> columns = Arrays.asList(Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.MIME_TYPE);
            // The cursor carries the caller's projection, in the caller's order, so the columns
            // come back where the gallery reads them.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] photo : photos) {
                if (args != null && !Arrays.asList(args).contains(photo[3])) {
                    continue;
                }
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    int i = columns.indexOf(column);
                    // A column outside the four gets cursor.getCount(), which grows as rows are
                    // added, so it holds a different number on each row.
                    row.add(i >= 0 ? photo[i] : cursor.getCount());
                }
            }
            return cursor;
        }

        /**
         * The provider only needs to answer queries; type, insert, delete and update return
         * nothing or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
