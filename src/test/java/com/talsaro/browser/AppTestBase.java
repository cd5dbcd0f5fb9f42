/*
 * Base for the Robolectric tests. Before each test it wipes the app's static state, and subclasses
 * then start MainActivity and drive it with the helpers below. Every UI helper ends by running the
 * main looper through one second of simulated time, so posted and delayed work has finished before
 * the assertions. The dialog, toast and started-intent helpers read Robolectric's shadows, which
 * keep the latest instance.
 */
package com.talsaro.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.talsaro.browser.ui.BaseActivity;
import com.talsaro.browser.ui.MainActivity;
import com.talsaro.browser.webview.MyWebView;
import ikey.ayukyo.qlbrowser.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import unnamed.SidStore;
import unnamed.TextSizeSettings;
import unnamed.WebViewPool;

/**
 * Shared start for the tests: the app's static singletons are cleared before each test (each
 * test class runs in its own JVM), and MainActivity is started from the launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void resetStatics() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Nulls the singleton field named instance in each of these classes, so the next
        // getInstance builds a new one.
        for (String name : new String[] {"DatabaseManager", "BookmarkManager", "HistoryManager",
                "SearchHistory", "HiddenIconManager"}) {
            ReflectionHelpers.setStaticField(Class.forName("unnamed." + name), "instance", null);
        }
        // A fresh nine-slot array, the same size as WebViewPool's own.
        ReflectionHelpers.setStaticField(WebViewPool.class, "views", new MyWebView[9]);
        // Zeroes the counters that BaseActivity keeps across activities.
        ReflectionHelpers.setStaticField(BaseActivity.class, "resumeCount", 0);
        ReflectionHelpers.setStaticField(BaseActivity.class, "pauseCount", 0);
        ReflectionHelpers.setStaticField(SidStore.class, "sid", "");
        // Makes createWebView read the text size from preferences again.
        TextSizeSettings.textSize = null;
    }

    /** Starts MainActivity as the launcher does and lets its delayed start-up run. */
    protected MainActivity startMain() {
        return startMain(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected MainActivity startMain(Intent intent) {
        // The passed intent is pointed at MainActivity and keeps its action, data and extras.
        intent.setClass(app, MainActivity.class);
        // setup runs create, start, post-create, resume and visible in order.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        idle();
        return main;
    }

    /** Runs the main looper, delayed posts included. */
    protected static void idle() {
        // Advances the paused main looper by one second and runs the tasks due in that span;
        // longer delays stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void click(View view) {
        // performClick runs the listener at once, and idle then runs what it posted.
        view.performClick();
        idle();
    }

    /** Opens the menu dialog with the menu button and taps the item with this id. */
    protected void menu(int itemId) {
        // The menu dialog must be the latest dialog when the item is looked up on the next line.
        click(main.findViewById(R.id.menuButton));
        click(ShadowDialog.getLatestDialog().findViewById(itemId));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStartedActivity() {
        // Takes the oldest started intent not yet read, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }
}
