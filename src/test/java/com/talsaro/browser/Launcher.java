/*
 * Launches MainActivity under Robolectric with real drawing, then reports the first screen on
 * standard output and as a PNG image. The intent is built first, the activity is set up, and the
 * main looper is run so that posted and delayed work finishes before anything is read. The tab
 * labels, the current page's grid rows, the bookmark rows and the web view's URL are then printed,
 * using rows to walk an adapter and texts to flatten each row. Last, the decor view is drawn into
 * a bitmap and written to disk.
 */
package com.talsaro.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.talsaro.browser.ui.MainActivity;
import ikey.ayukyo.qlbrowser.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: launches MainActivity as the launcher does (-Dlaunch.url=... goes in as VIEW data),
 * prints what the first screen shows and saves it as target/screen.png. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The property defaults to the empty string, so without -Dlaunch.url the launcher intent
        // stays as built.
        String url = System.getProperty("launch.url", "");
        if (!url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idle runs only the tasks already due; idleFor then moves the looper clock on one second
        // so work posted with a delay also runs before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewGroup home = a.findViewById(R.id.mainHomeView);
        // Child 1 of the home view is read as the tab strip; texts collects its non-empty TextView
        // texts depth first.
        System.out.println("Tabs: " + texts(home.getChildAt(1), new ArrayList<>()));
        // currentTabIndex is read by reflection; 0 skips the grid, otherwise the flipper child at
        // that same index holds the mainGrid being listed.
        int page = ReflectionHelpers.getField(a, "currentTabIndex");
        if (page > 0) {
            ViewGroup flipper = a.findViewById(R.id.mainFlipper);
            System.out.println("Page " + page + " sites: " + rows(flipper.getChildAt(page).findViewById(R.id.mainGrid)));
        }
        System.out.println("Bookmarks: " + rows(a.findViewById(R.id.bookmark4jsList)));
        System.out.println("URL: " + a.getCurrentWebView().getUrl());

        View root = a.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and the NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, so the target folder must
        // already exist or the stream fails to open.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        // Each position is inflated fresh with a null convertView, and each row's texts are joined
        // with single spaces.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list), new ArrayList<>())));
        }
        return rows;
    }

    private static List<String> texts(View view, List<String> out) {
        // An empty TextView is skipped rather than searched, and a Button counts as a TextView; a
        // row with a "Go" button and an empty label yields ["Go"].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
