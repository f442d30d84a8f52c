/*
 * Runs the app on Robolectric through AppHost: the start screen, the dashboard with its drawer,
 * About, and the ads. Each test starts the local services and clears the application's static
 * update and ad models. It then launches the splash, with or without the three runtime
 * permissions, and advances the main looper's clock so that delayed work runs. Every opened screen
 * is found by reading the intent the previous activity started and starting that intent as the
 * system would.
 */
package com.beldavel.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beldavel.translator.Activity.AboutActvity;
import com.beldavel.translator.Activity.CameraTranslateActivity;
import com.beldavel.translator.Activity.DashboardActivity;
import com.beldavel.translator.Activity.FavActivity;
import com.beldavel.translator.Activity.HistoryActivity;
import com.beldavel.translator.Activity.SplashActvity;
import com.beldavel.translator.Activity.TranslationActivity;
import com.beldavel.translator.Activity.VoiceTranslateActivity;
import com.beldavel.translator.AppUpdate.AdsActivity;
import com.beldavel.translator.hindiEgDic.EnterEnglishActvity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, the dashboard and its drawer, About, and the ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostNetwork.class, instrumentedPackages = "org.apache.http.impl.client")
public class AppTest {

    /**
     * AppHost.startServices starts its servers only on the first call but resets the system
     * properties each time, so calling it before every test is cheap. The two MyApplication fields
     * are static, so they are nulled here so that a model left by one test does not carry into the
     * next.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startServices();
        MyApplication.updateModel = null;
        MyApplication.sadsModel = null;
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due, so timers posted with delays fire at once without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Permissions are granted so the splash goes straight to its countdown. Five seconds of looper
     * time is enough for it to start the dashboard, as the first test pins between four and five
     * seconds.
     */
    private static DashboardActivity dashboard() {
        Activity splash = AppHost.launch(true);
        idle(5);
        return AppHost.next(splash);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls on one activity each
     * see only their own click's intent. If the click starts nothing, the intent is null and the
     * test fails on getComponent. The extra second of idling covers starts that are posted rather
     * than made at once.
     */
    private static void assertOpens(Activity from, int viewId, Class<? extends Activity> screen) {
        from.findViewById(viewId).performClick();
        idle(1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen comes up as the system would start it.
        assertEquals(screen, AppHost.start(intent).getClass());
    }

    /**
     * The two idle steps bracket the splash timer: nothing has started after four seconds, and the
     * dashboard has started by five. The splash also finishes itself, so Back from the dashboard
     * cannot return to it.
     */
    @Test
    public void launcherOpensSplashThatOpensDashboardAfterItsTimer() {
        Activity splash = AppHost.launch(true);
        assertEquals(SplashActvity.class, splash.getClass());
        idle(4);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertEquals(DashboardActivity.class, AppHost.next(splash).getClass());
        assertTrue(splash.isFinishing());
    }

    /**
     * Without the permissions, the splash asks for all three in one system request, in the order
     * asserted, and holds its countdown until the result comes back.
     */
    @Test
    public void withoutStoragePermissionSplashWaitsForTheGrantedResult() {
        Activity splash = AppHost.launch(false);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[1]);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[2]);

        // Ten seconds is twice what the countdown needs, so a null here shows that the splash is
        // waiting on the request and not on its timer.
        idle(10);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The grant is made before the result is delivered so that the application's permission
        // state matches the granted array passed next.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(5);
        assertEquals(DashboardActivity.class, AppHost.next(splash).getClass());
    }

    /**
     * A denial does not block the app: the splash still opens the dashboard after its usual wait.
     */
    @Test
    public void splashGoesOnWhenStorageIsDeniedAndStopsWhenLeft() {
        Activity splash = AppHost.launch(false);
        // This consumes the permission request's intent, so that AppHost.next below reads the
        // dashboard's intent and not this one.
        shadowOf(splash).getNextStartedActivity(); // the permission request
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle(5);
        assertEquals(DashboardActivity.class, AppHost.next(splash).getClass());

        // Back during the countdown: the splash goes and no dashboard opens later.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        // A second splash is built with the permissions already granted, so it starts its
        // countdown at once, as the launched one did in the first test.
        ActivityController<SplashActvity> left = Robolectric.buildActivity(SplashActvity.class).setup();
        // At two seconds the countdown has not yet reached its four-to-five-second mark, so Back
        // lands in the middle of it.
        idle(2);
        left.get().onBackPressed();
        // After Back, the rest of the lifecycle is run as the system would. The five idle seconds
        // that follow take the clock to seven, past the point where the timer would have fired.
        left.pause().stop().destroy();
        idle(5);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /**
     * Each tile is checked both by the class named in its intent and by starting that intent, so a
     * screen that fails to start also fails the test.
     */
    @Test
    public void dashboardTilesOpenTheirScreens() {
        DashboardActivity dashboard = dashboard();
        // No interstitial is ever loaded, so the translate and voice tiles go straight on.
        assertOpens(dashboard, R.id.ll_translate, TranslationActivity.class);
        assertOpens(dashboard, R.id.iv_dictionary, EnterEnglishActvity.class);
        assertOpens(dashboard, R.id.iv_voice, VoiceTranslateActivity.class);
        assertOpens(dashboard, R.id.iv_camera, CameraTranslateActivity.class);
    }

    /**
     * The drawer is opened by its menu button first, so the rows inside it are shown while they
     * are clicked. The asserts pin which screen each row reaches by its view id, whatever the id's
     * name suggests.
     */
    @Test
    public void drawerRowsOpenTheirScreensAndPages() {
        DashboardActivity dashboard = dashboard();
        DrawerLayout drawer = dashboard.findViewById(R.id.baby_art_drawer_layout);
        dashboard.findViewById(R.id.iv_menu).performClick();
        // The drawer slides as frames are drawn: draw the window once the slide has run its time.
        idle(1);
        View window = dashboard.getWindow().getDecorView();
        // The bitmap matches the decor view's size, and drawing into it runs the frames of the
        // drawer slide.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        assertOpens(dashboard, R.id.ll_dictiomna_menu, FavActivity.class);
        assertOpens(dashboard, R.id.iv_fav, FavActivity.class);
        assertOpens(dashboard, R.id.ll_hisrory_menu, HistoryActivity.class);
        assertOpens(dashboard, R.id.iv_history, HistoryActivity.class);
        assertOpens(dashboard, R.id.ll_nav_translater, TranslationActivity.class);
        assertOpens(dashboard, R.id.ll_camera, AboutActvity.class);
        assertOpens(dashboard, R.id.ll_voice, AdsActivity.class);

        // The rate row sends a VIEW intent with no component, so it is checked by action and data
        // rather than through assertOpens.
        dashboard.findViewById(R.id.ll_gallery).performClick();
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.beldavel.translator", store.getDataString());

        // With no app that can open the store page, the rate row says so instead of crashing.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric's startActivity throws when no installed activity
        // can handle the intent, and the row must catch that and show the toast.
        dashboard.findViewById(R.id.ll_gallery).performClick();
        assertEquals("No app can open the store page", ShadowToast.getTextOfLatestToast());
        // The check is turned off again so that later starts in this test are not checked for a
        // handler.
        shadowOf(dashboard.getApplication()).checkActivities(false);

        // The privacy row opens the URL held in the privacy_policy string, so the expected value
        // is read from resources rather than written here.
        dashboard.findViewById(R.id.ll_learning).performClick();
        Intent privacy = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(dashboard.getString(R.string.privacy_policy), privacy.getDataString());
    }

    /**
     * Each Back shows a new dialog, so the latest dialog is fetched again before the second round.
     */
    @Test
    public void backAsksInTheExitDialog() {
        DashboardActivity dashboard = dashboard();
        dashboard.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        // No only closes the dialog and leaves the dashboard running.
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(dashboard.isFinishing());
        // Yes finishes the dashboard and leaves MyApplication.checkAppStatus set to true.
        assertTrue(MyApplication.checkAppStatus);
    }

    @Test
    public void aboutShowsTheManifestVersion() {
        // The About row's id is ll_camera, as the drawer test also pins.
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.ll_camera).performClick();
        AboutActvity about = AppHost.next(dashboard);
        // The text is the V- prefix followed by the manifest's version name.
        assertEquals("V-1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * The banner container starts out in the layout and ends up GONE once the ad load reports a
     * failure.
     */
    @Test
    public void bannerContainerHidesOnceTheAdFailsToLoad() {
        DashboardActivity dashboard = dashboard();
        View banner = dashboard.findViewById(R.id.ll_banner);
        // The stand-in SDK answers "no fill" on the main looper, as the real one calls back.
        idle(1);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
