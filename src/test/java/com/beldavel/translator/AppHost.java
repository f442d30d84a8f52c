package com.beldavel.translator;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.MoreAppsService;
import standin.TranslateService;

/**
 * Runs the app as the device would on Robolectric: the service stand-ins on this machine with the
 * app's unchanged URLs pointed at them, the process lifecycle, the launcher intent, and the
 * activities each screen starts.
 */
public final class AppHost {
    /**
     * Static, so the two servers outlive a single test and start once per JVM.
     */
    private static HttpServer translate, moreApps;

    private AppHost() {
    }

    /** Starts the translation and more-apps stand-ins (once) and points the app at them. */
    public static void startServices() throws IOException {
        // The servers start once, but the properties are set on every call so a test that
        // repointed more-apps gets it back.
        if (translate == null) {
            translate = TranslateService.start(0);
            moreApps = MoreAppsService.start(0);
        }
        System.setProperty("translate.standin", address(translate));
        useMoreApps(moreApps);
    }

    /** Points the app's more-apps and update URLs (through the HTTP proxy setting) at a server. */
    public static void useMoreApps(HttpServer server) {
        // The app's URLs stay as written; plain HTTP connections that honour these properties go
        // to this server.
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    static String address(HttpServer server) {
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** Starts the process lifecycle and launches the manifest's launcher activity with its intent. */
    public static Activity launch(boolean grantPermissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the androidx.startup initializers as process start would, before any activity
        // exists.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        if (grantPermissions) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static <T extends Activity> T start(Intent intent) {
        try {
            // Unchecked: a T other than the class the intent names fails with a cast error where
            // the caller uses the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that is not on the classpath fails the test.
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last, or fails if it asked for none. */
    public static <T extends Activity> T next(Activity from) {
        // Consumes the intent, so a second call moves on to the next one or fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 20 s, because the work runs on real threads that the looper's clock
        // does not pace.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idle first, so results posted back to the main thread are handled before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Gives the other threads real time between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
