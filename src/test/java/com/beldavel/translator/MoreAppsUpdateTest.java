/*
 * Checks two network-driven features against local HTTP servers started by MoreAppsService, each
 * serving a JSON file the test writes: the update notice that a starting dashboard either shows as
 * a dialog or hands to UpdateActivity, and the more-apps screen's two grids. use starts or reuses
 * one server per data name and points the app at it through AppHost.useMoreApps. useClosedPort
 * instead sends HTTP through a proxy port where nothing listens, so requests fail. Every switch
 * evicts the shared OkHttp pool, and settle waits for OkHttp's running calls to end and then
 * drains the main looper before anything is asserted.
 */
package com.beldavel.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavel.translator.Activity.DashboardActivity;
import com.beldavel.translator.AppUpdate.AdsActivity;
import com.beldavel.translator.AppUpdate.ApiClient;
import com.beldavel.translator.AppUpdate.UpdateActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import standin.MoreAppsService;

/** The update notice on dashboard start and the more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsUpdateTest {
    /**
     * The store page prefix the screens open, followed by a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    // One stand-in per data variant, started once: tests switch between them by proxy port.
    private static final Map<String, HttpServer> servers = new HashMap<>();

    /**
     * Eviction keeps a pooled connection to the previous test's server out of this test.
     */
    @Before
    public void setUp() throws IOException {
        AppHost.startServices();
        client().connectionPool().evictAll();
        // These statics keep earlier answers between openings, so both are cleared to make the app
        // request again.
        MyApplication.updateModel = null;
        MyApplication.sadsModel = null;
    }

    @Test
    public void statusOneOpensTheNewAppNoticeFromTheLauncher() throws IOException {
        // Status 1 with version 2: the app-moved notice, filled from the New_App fields.
        use("s1", update(1, 2));
        Activity splash = AppHost.launch(true);
        // Five seconds of idle lets the splash's delayed move to the dashboard run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        DashboardActivity dashboard = AppHost.next(splash);
        settle();
        // On this answer the dashboard finishes itself and starts UpdateActivity.
        assertTrue(dashboard.isFinishing());

        UpdateActivity update = AppHost.next(dashboard);
        assertEquals("Important Notification", text(update, R.id.tv_title));
        // New_App_Title is shown as the subtitle and Message as the subtext.
        assertEquals("Word Book", text(update, R.id.tv_subtitlemain));
        assertEquals("Notice 1", text(update, R.id.tv_subtext));
        update.findViewById(R.id.tv_updatebtn).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The button opens New_App_Url as it is.
        assertEquals("https://apps.example/wordbook", view.getDataString());
    }

    @Test
    public void statusTwoAboveVersionOneOpensTheUpdateNotice() throws IOException {
        // Version_Code 2 is above the installed version, so status 2 asks for an update of this
        // app itself.
        use("s2", update(2, 2));
        DashboardActivity dashboard = dashboard();
        settle();
        assertTrue(dashboard.isFinishing());

        UpdateActivity update = AppHost.next(dashboard);
        assertEquals("New Update Available", text(update, R.id.tv_title));
        // The update notice hides the new-app title.
        assertEquals(View.GONE, update.findViewById(R.id.tv_subtitlemain).getVisibility());
        update.findViewById(R.id.tv_updatebtn).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The update button opens the store page for the app's own package.
        assertEquals(STORE + "com.beldavel.translator", view.getDataString());
    }

    @Test
    public void dontShowAgainHoldsForOneVersion() throws IOException {
        use("s3v5", update(3, 5));
        // Built with Robolectric directly so the controller can recreate the activity.
        ActivityController<DashboardActivity> rotated = Robolectric.buildActivity(DashboardActivity.class).setup();
        settle();
        // A rotation brings the notice back once, with working buttons.
        rotated.recreate();
        settle();
        // Counting distinct dialogs that are still showing proves the recreated activity shows
        // exactly one, with no second one left over.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().distinct().filter(Dialog::isShowing).count());
        Dialog dialog = shownDialog();
        assertEquals("Notice 3", ((TextView) dialog.findViewById(R.id.tv_subtext)).getText().toString());
        // Don't-show-again dismisses the dialog and records the answer.
        dialog.findViewById(R.id.tv_dontshow).performClick();
        settle();
        assertNull(shownDialog());

        // Next start of the app (the kept answer is gone), same version: stays hidden.
        MyApplication.updateModel = null;
        // A new dashboard at the same version 5 must keep the notice hidden.
        dashboard();
        settle();
        assertNull(shownDialog());

        // Next version: shown again.
        MyApplication.updateModel = null;
        // With version 6 the notice returns, so the recorded answer holds only for the version it
        // was given at.
        use("s3v6", update(3, 6));
        dashboard();
        settle();
        assertEquals("Notice 3", ((TextView) shownDialog().findViewById(R.id.tv_subtext)).getText().toString());
    }

    @Test
    public void otherAnswersLeaveTheDashboardAsItIs() throws IOException {
        // Each case clears updateModel inside assertDashboardStays, so each one makes a new
        // request.
        assertDashboardStays("status 0 (default data)");
        use("s2v1", update(2, 1));
        assertDashboardStays("status 2 at version 1");
        // The six-app data has no updates entry for this package.
        use("six", apps(6));
        assertDashboardStays("unknown package (HTTP 404)");
        useClosedPort();
        assertDashboardStays("no answer");
        // Installed build 5: an answer for version 5 is no update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.beldavel.translator").versionCode = 5;
        // With the installed version code set to 5, a status 2 answer at version 5 is not newer.
        use("s2v5", update(2, 5));
        assertDashboardStays("status 2 at the installed version");
        // Status 3 at version 5 showed a dialog when the installed version was lower, but it stays
        // hidden now that they are equal.
        use("s3v5", update(3, 5));
        assertDashboardStays("status 3 at the installed version");
    }

    @Test
    public void moreAppsListsTwoGridsAndReusesTheList() throws IOException {
        // The default data: nine apps.
        AdsActivity ads = openMoreApps();
        settle();
        assertEquals(View.GONE, ads.findViewById(R.id.rl_loading).getVisibility());
        // Idling lets both grids attach their children before they are read.
        layout();
        RecyclerView top = ads.findViewById(R.id.recycleview_top);
        RecyclerView lower = ads.findViewById(R.id.recycleview);
        // The nine default apps split into the first six in the top grid and the remaining three
        // below.
        assertEquals(6, top.getAdapter().getItemCount());
        assertEquals(3, lower.getAdapter().getItemCount());
        // The popular heading and area show because the lower grid has items.
        assertEquals(View.VISIBLE, ads.findViewById(R.id.tv_pop).getVisibility());
        assertEquals(View.VISIBLE, ads.findViewById(R.id.rl_pop).getVisibility());
        assertItem(top, 0, "Quick Notes", "New");
        assertItem(lower, 0, "Flashlight", "Hot");

        // A tap opens the store page and the badge goes, in either grid.
        top.getChildAt(0).performClick();
        // Each tap opens the store page for that item's package.
        assertEquals(STORE + "com.example.notes", storePage(ads));
        lower.getChildAt(0).performClick();
        assertEquals(STORE + "com.example.flashlight", storePage(ads));
        // A re-layout rebinds the rows so the badge change shows.
        layout();
        assertEquals(View.GONE, badge(top, 0).getVisibility());
        assertEquals(View.GONE, badge(lower, 0).getVisibility());
        // An item that was not tapped keeps its badge.
        assertEquals(View.VISIBLE, badge(top, 1).getVisibility());

        // A second opening takes the kept list: no server is reachable any more.
        useClosedPort();
        // With every request failing, the list still appears, taken from what the first opening
        // kept. The badge state is kept as well.
        AdsActivity again = openMoreApps();
        layout();
        assertEquals(View.GONE, again.findViewById(R.id.rl_loading).getVisibility());
        top = again.findViewById(R.id.recycleview_top);
        assertEquals(6, top.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals(View.GONE, badge(top, 0).getVisibility());
    }

    @Test
    public void sixAppsFillOnlyTheTopGrid() throws IOException {
        // Six apps all fit in the top grid.
        use("six", apps(6));
        AdsActivity ads = openMoreApps();
        settle();
        assertEquals(View.GONE, ads.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(6, ((RecyclerView) ads.findViewById(R.id.recycleview_top)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) ads.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        // With the lower grid empty, the popular heading and area are hidden.
        assertEquals(View.GONE, ads.findViewById(R.id.tv_pop).getVisibility());
        assertEquals(View.GONE, ads.findViewById(R.id.rl_pop).getVisibility());
    }

    @Test
    public void failedRequestHidesTheLoadingOverlay() throws IOException {
        useClosedPort();
        AdsActivity ads = openMoreApps();
        settle();
        // Even on failure the loading overlay must be hidden.
        assertEquals(View.GONE, ads.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(0, ((RecyclerView) ads.findViewById(R.id.recycleview_top)).getAdapter().getItemCount());
        // A failed request leaves nothing kept.
        assertNull(MyApplication.sadsModel);
    }

    // --- the program's way in

    private static void assertDashboardStays(String why) {
        // Clears the kept update answer so this dashboard requests again. why labels each check so
        // a failing case can be identified.
        MyApplication.updateModel = null;
        DashboardActivity dashboard = dashboard();
        settle();
        assertFalse(why, dashboard.isFinishing());
        assertNull(why, shadowOf(dashboard).getNextStartedActivity());
        assertNull(why, shownDialog());
    }

    private static DashboardActivity dashboard() {
        // AppHost.start returns the dashboard that the intent starts.
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class));
    }

    private static AdsActivity openMoreApps() {
        DashboardActivity dashboard = dashboard();
        // Settles the dashboard's own update request first, so it cannot overlap the more-apps
        // request.
        settle();
        dashboard.findViewById(R.id.ll_voice).performClick();
        return AppHost.next(dashboard);
    }

    /**
     * Waits until the app's requests are answered and their callbacks have run. Retrofit 2.9 runs
     * them on OkHttp's thread here (it looks for a "Dalvik" VM to choose the main thread).
     */
    private static void settle() {
        // With callbacks on OkHttp's thread, zero running calls means they have run. The idle then
        // runs whatever they posted to the main looper.
        AppHost.waitFor(() -> client().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OkHttpClient client() {
        // The cast holds only while ApiClient's Retrofit is built on an OkHttpClient.
        return (OkHttpClient) ApiClient.getRetrofitClient().callFactory();
    }

    private static Dialog shownDialog() {
        // Only the latest dialog is checked. A dismissed one counts as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void layout() {
        // A short idle lets the grids' posted layout and binding run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String storePage(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Checks that an item's name and badge text match and that the badge is visible.
     */
    private static void assertItem(RecyclerView grid, int position, String name, String badge) {
        View item = grid.getChildAt(position);
        assertEquals(name, ((TextView) item.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals(badge, badge(grid, position).getText().toString());
        assertEquals(View.VISIBLE, badge(grid, position).getVisibility());
    }

    private static TextView badge(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.tv_new);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // --- stand-in data

    private static void use(String name, String data) throws IOException {
        // Servers are cached by name, and data passed under a name that already exists is ignored,
        // so each name must always come with the same data.
        HttpServer server = servers.get(name);
        if (server == null) {
            Path file = Files.createTempDirectory("more-apps").resolve(name + ".json");
            Files.write(file, data.getBytes(StandardCharsets.UTF_8));
            // Port 0 lets the system pick a free port.
            server = MoreAppsService.start(0, file.toString());
            servers.put(name, server);
        }
        AppHost.useMoreApps(server);
        // Drops pooled connections so the next request reaches the newly selected server.
        client().connectionPool().evictAll();
    }

    /**
     * Builds data with one update entry for this package. For example, update(3, 5) gives Message
     * "Notice 3", Status 3 and Version_Code 5, with an empty apps list.
     */
    private static String update(int status, int version) {
        return "{\"apps\":[],\"updates\":{\"com.beldavel.translator\":{\"Message\":\"Notice " + status
                + "\",\"Status\":" + status + ",\"Version_Code\":" + version
                + ",\"New_App_Url\":\"https://apps.example/wordbook\","
                + "\"New_App_Logo\":\"http://images.example/wordbook.png\",\"New_App_Title\":\"Word Book\"}}}";
    }

    /**
     * Builds data with count apps and no updates. For example, apps(2) gives ids "1" and "2",
     * names "App 1" and "App 2", and packages com.example.app1 and com.example.app2.
     */
    private static String apps(int count) {
        StringBuilder apps = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            apps.append(i > 1 ? "," : "").append("{\"apps_id\":\"").append(i).append("\",\"app_name\":\"App ")
                    .append(i).append("\",\"pakage_name\":\"com.example.app").append(i)
                    .append("\",\"apps_image\":\"http://images.example/").append(i).append(".png\"}");
        }
        return "{\"apps\":[" + apps + "],\"updates\":{}}";
    }

    /** Points the app's requests at a port where nothing listens. */
    private static void useClosedPort() throws IOException {
        int port;
        // Binding port 0 and closing the socket at once leaves a free port with nothing listening
        // on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Plain HTTP now goes through a proxy on that port, so each connection is refused.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Eviction stops a pooled connection from bypassing the new proxy.
        client().connectionPool().evictAll();
    }
}
