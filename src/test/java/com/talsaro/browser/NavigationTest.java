/*
 * Covers the address bar, search URL building, search history, the navigation buttons, the back
 * key's exit prompt, intent handling, routing of links by scheme, and progress bar values. Input
 * goes in through the real views (submit, enter), through the menu dialog, or straight through the
 * web view's shadowed WebViewClient and WebChromeClient. Time is controlled only by moving the
 * main looper clock, which is what the two-second exit window depends on. history waits on the
 * background executor before reading, because search records are written off the main thread.
 */
package com.talsaro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import com.talsaro.browser.webview.MyWebView;
import ikey.ayukyo.qlbrowser.R;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.BackgroundExecutor;
import unnamed.BookmarkManager;
import unnamed.SearchHistory;
import unnamed.SearchRecord;
import unnamed.WebViewPool;

/**
 * Each test starts with startMain, which sets up the main, app and controller fields inherited
 * from AppTestBase.
 */
public class NavigationTest extends AppTestBase {

    /** Go button, Enter key and the menu's input load URLs, domains and searches. */
    @Test
    public void addressBarLoadsUrlsDomainsAndSearches() throws Exception {
        startMain();
        submit("example.com/a");
        assertEquals("http://example.com/a", url());
        EditText input = main.findViewById(R.id.SearchWordInput);
        input.setText("https://x.example/");
        enter(input);
        assertEquals("https://x.example/", url());
        click(main.findViewById(R.id.menuButton));
        Dialog menu = latestDialog();
        EditText menuInput = menu.findViewById(R.id.SearchWordInput);
        menuInput.setText("hello");
        click(menu.findViewById(R.id.SearchImageButton));
        // Submitting from the menu's own input also closes the menu dialog.
        assertFalse(menu.isShowing());
        assertEquals("http://m.baidu.com/s?from=your_baidu_from_id&word=hello", url());
        click(main.findViewById(R.id.menuButton));
        menuInput.setText("http://y.example/");
        enter(menuInput);
        assertFalse(menu.isShowing());
        assertEquals("http://y.example/", url());
        // Newest first; type 0 marks input loaded as an address and type 1 marks a search word, so
        // "hello" is the only 1.
        assertEquals("0:http://y.example/,1:hello,0:https://x.example/,0:http://example.com/a", history());
    }

    /** Empty input opens the search home; the "baiduid" config sets the search id; words are encoded. */
    @Test
    public void searchUsesConfiguredIdAndRecordsOnlyInput() throws Exception {
        startMain();
        submit("  ");
        assertEquals("http://m.baidu.com/?from=your_baidu_from_id", url());
        // The config must run before the next search for the new from value to appear in the URL.
        config("{\"type\":\"online_config\",\"baiduid\":\"cfg\"}");
        submit("");
        assertEquals("http://m.baidu.com/?from=cfg", url());
        submit("中 文");
        // The word is form-encoded as UTF-8, so the space becomes '+' and each Chinese character
        // becomes three %XX bytes.
        assertEquals("http://m.baidu.com/s?from=cfg&word=%E4%B8%AD+%E6%96%87", url());
        // Even though it contains a dot, "a.b" is searched, while " example.org " below is trimmed
        // and loaded as an address with no trailing slash.
        submit("a.b");
        assertEquals("http://m.baidu.com/s?from=cfg&word=a.b", url());
        submit(" example.org ");
        assertEquals("http://example.org", url());
        assertEquals("0:http://example.org,1:a.b,1:中 文", history());
    }

    /** Back, forward-or-stop and home buttons; the back key goes back, then asks twice. */
    @Test
    public void navButtonsAndBackKey() {
        startMain();
        MyWebView web = main.getCurrentWebView();
        // The start page is pushed into the shadow history so that going back from a.example has
        // an entry to land on.
        shadowOf(web).pushEntryToHistory(url());
        open("http://a.example/");
        open("http://b.example/");
        click(main.findViewById(R.id.back));
        assertEquals("http://a.example/", url());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // While the load is below 100 the forward button stops the page, so the URL stays the
        // same; at 100 it goes forward.
        chrome.onProgressChanged(web, 50);
        click(main.findViewById(R.id.forward));
        assertEquals("http://a.example/", url());
        chrome.onProgressChanged(web, 100);
        click(main.findViewById(R.id.forward));
        assertEquals("http://b.example/", url());
        click(main.findViewById(R.id.home));
        assertEquals("file:///android_asset/index.html", url());
        // The home load is pushed into the history so that the back key has b.example behind it.
        shadowOf(web).pushEntryToHistory(url());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainHomeView).getVisibility());
        back();
        assertEquals("http://b.example/", url());

        shadowOf(web).setCanGoBack(false);
        // Three seconds pass first, so no earlier press falls inside the exit window.
        idle(Duration.ofSeconds(3));
        back();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    /** A second back press more than 2 s after the first only asks again. */
    @Test
    public void backKeyFinishesOnlyWithinTwoSeconds() {
        startMain();
        shadowOf(main.getCurrentWebView()).setCanGoBack(false);
        idle(Duration.ofSeconds(3));
        back();
        // 2100 ms is more than the 2 s window, so the second press only shows the prompt again and
        // the toast count reaches 2.
        idle(Duration.ofMillis(2100));
        back();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // 1900 ms is inside the window opened by the press before, so this press finishes the
        // activity.
        idle(Duration.ofMillis(1900));
        back();
        assertTrue(main.isFinishing());
    }

    /** VIEW intents open their link; market links start the installed app; tel: goes out. */
    @Test
    public void viewIntentsAndOutsideLinks() throws Exception {
        startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("http://v.example/")));
        assertEquals("http://v.example/", url());
        // An opened link goes into pool slot 0, and the page view is shown in place of the home
        // view.
        assertEquals(main.getCurrentWebView(), WebViewPool.getView(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainPage).getVisibility());
        // Pausing, delivering the new intent and resuming takes the onNewIntent path of an
        // activity that is already running.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://w.example/"))).resume();
        idle();
        assertEquals("https://w.example/", url());

        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        pm.addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Giving the package a MAIN/LAUNCHER activity lets the market link resolve to that app's
        // launch intent.
        pm.addIntentFilterForActivity(game, filter);
        BookmarkManager.getInstance().addBookmark("market://details?id=com.example.game", "Game", 0L, true);
        main.refreshBookmarks();
        ListView list = main.findViewById(R.id.bookmark4jsList);
        list.performItemClick(null, 0, 0);
        assertEquals(game, nextStartedActivity().getComponent());
        // Opening the installed app leaves the current page as it was.
        assertEquals("https://w.example/", url());

        MyWebView web = main.getCurrentWebView();
        // true means that the client handled the link itself by sending it out as a VIEW intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        Intent out = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("tel:10086", out.getDataString());
    }

    /** http, https, file, javascript and about links stay in the page; other schemes go out. */
    @Test
    public void pageLinksStayOrGoOutByScheme() {
        startMain();
        MyWebView web = main.getCurrentWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The scheme check ignores case ("HTTPS"), and a string with no scheme also stays in the
        // page.
        for (String url : new String[] {"http://a.example/", "HTTPS://b.example/", "file:///sdcard/x.html",
                "javascript:void(0)", "about:blank", "no-scheme"}) {
            assertFalse(url, client.shouldOverrideUrlLoading(web, url));
        }
        // null shows that none of the links above started an activity.
        assertNull(nextStartedActivity());
        for (String url : new String[] {"mailto:a@b.example", "market://details?id=x.y"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(web, url));
            Intent out = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(url, out.getDataString());
        }
        // loadUrl sends a market link out even when no app is installed for it, and the page stays
        // on the start page.
        main.loadUrl("market://details?id=not.installed");
        assertEquals("market://details?id=not.installed", nextStartedActivity().getDataString());
        assertEquals("file:///android_asset/index.html", url());
    }

    /** The progress bar shows at least 12, stretches 12-38, holds 62 up to 61, clears at 100. */
    @Test
    public void progressBarBands() {
        startMain();
        MyWebView web = main.getCurrentWebView();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ProgressBar bar = main.findViewById(R.id.mainProgressBar);
        // Pairs of page progress and bar value: up to 11 gives the 1200 floor, 12 gives 1900 and
        // 20 gives 3200, 38 through 62 hold 6200, 99 gives 9900 (progress × 100), and 100 resets
        // to 0.
        int[][] bands = {{0, 1200}, {11, 1200}, {12, 1900}, {20, 3200}, {38, 6200}, {39, 6200},
                {61, 6200}, {62, 6200}, {99, 9900}, {100, 0}};
        for (int[] band : bands) {
            chrome.onProgressChanged(web, band[0]);
            assertEquals("progress " + band[0], band[1], bar.getProgress());
        }
        // Progress from a view that is not the current one is ignored, so the bar keeps its 0.
        MyWebView behind = WebViewPool.createWebView(main, "http://c.example/");
        chrome.onProgressChanged(behind, 50);
        assertEquals(0, bar.getProgress());
    }

    private String url() {
        return main.getCurrentWebView().getUrl();
    }

    /** Loads the link as a page link does; the engine records it in the page's history. */
    private void open(String link) {
        main.loadUrl(link);
        shadowOf(main.getCurrentWebView()).pushEntryToHistory(link);
    }

    private void submit(String text) {
        ((EditText) main.findViewById(R.id.SearchWordInput)).setText(text);
        click(main.findViewById(R.id.SearchImageButton));
    }

    private static void enter(View view) {
        // Only ACTION_DOWN is sent; the looper is then run so posted loads finish before the URL
        // is read.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private void back() {
        // onKeyDown is called directly, and idleFor(ZERO) runs the work that is due without moving
        // the clock, which keeps the exit window exact.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(Duration.ZERO);
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The search history, newest first, once the background writes are done. */
    private static String history() throws Exception {
        // Waits up to 5 s for an empty task on the same executor; the test relies on it finishing
        // after the history writes queued before it, and a timeout throws.
        BackgroundExecutor.getInstance().executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        StringBuilder out = new StringBuilder();
        for (Object o : SearchHistory.getAll()) {
            SearchRecord r = (SearchRecord) o;
            // Each record becomes type:word, and records are joined by commas with no leading
            // comma.
            out.append(out.length() > 0 ? "," : "").append(r.type).append(':').append(r.word);
        }
        return out.toString();
    }

    /** Runs an online-config payload through the update SDK's dispatcher. */
    private void config(String json) throws Exception {
        ((Runnable) ReflectionHelpers.callConstructor(Class.forName("unnamed.ReportMessageHandler"),
                ClassParameter.from(Context.class, app), ClassParameter.from(JSONObject.class, new JSONObject(json)))).run();
    }
}
