package com.beldavel.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavel.translator.Activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The README's start: launches the app from its launcher intent with the stand-ins running, lets
 * the splash run into the dashboard and prints what the dashboard shows. Not part of the test run
 * (its name matches no test pattern): run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostNetwork.class, instrumentedPackages = "org.apache.http.impl.client")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.startServices();
        Activity splash = AppHost.launch(true);
        System.out.println("Launched " + splash.getClass().getName());
        // Five seconds of looper time runs out the splash timer, so the dashboard has been asked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        DashboardActivity dashboard = AppHost.next(splash);
        // The update notice answers on OkHttp's thread; give it time to come back.
        Thread.sleep(1000);
        // Handles what the response posted to the main thread before the tree is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + dashboard.getTitle() + ": " + dashboard.getClass().getSimpleName());
        print(dashboard.getWindow().getDecorView(), "");
    }

    /**
     * Prints visible views as an indented tree. Text views show their text; other views show only
     * their id. Views without an id add no indent, and the framework's "content" container is not
     * printed.
     */
    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id print no bracket line, and their children keep the parent's indent.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"" + (id.isEmpty() ? "" : " (" + id + ")"));
        } else if (!id.isEmpty() && !id.equals("content")) {
            System.out.println(indent + "[" + id + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
