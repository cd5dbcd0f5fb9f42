/*
 * Robolectric tests that drive the main activity through its current MyWebView. The helpers fetch
 * the WebViewClient and WebChromeClient the app installed on the view's shadow and call their
 * callbacks by hand, in place of the engine. Each test starts with startMain and then checks the
 * effects on WebViewPool, the database tables, SidStore, the clipboard, dialogs and toasts. Static
 * state such as SidStore's sid, PageFilter's cookie flag and GlobalState outlives a single test,
 * so the @Before hook and some tests reset it through reflection before use.
 */
package com.talsaro.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.talsaro.browser.ui.DownloadActivity;
import com.talsaro.browser.webview.MyWebView;
import ikey.ayukyo.qlbrowser.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import unnamed.BrowserPrefs;
import unnamed.DatabaseManager;
import unnamed.GlobalState;
import unnamed.HistoryItem;
import unnamed.HistoryManager;
import unnamed.PageFilter;
import unnamed.SidStore;
import unnamed.ThumbnailCache;
import unnamed.WebViewPool;

/** Windows, page long-press, page events and file upload, and their rules. */
public class PageTest extends AppTestBase {

    private static final String HOME = "file:///android_asset/index.html";

    /** SidStore reads its table once per process; the base's null would break saveSid. */
    @Before
    public void emptySid() {
        // An empty sid is also what getSid must return when nothing was saved, which
        // sidIsTakenOnlyFromQqPagesWithALongEnoughSid asserts.
        ReflectionHelpers.setStaticField(SidStore.class, "sid", "");
    }

    private MyWebView page() {
        return main.getCurrentWebView();
    }

    private WebViewClient viewClient() {
        return shadowOf(page()).getWebViewClient();
    }

    private WebChromeClient chrome() {
        return shadowOf(page()).getWebChromeClient();
    }

    /** Loads url in the current window and plays the engine: title received, load done. */
    private void visit(String url, String title) {
        // The order matters: onReceivedTitle is what writes the history row, as the check right
        // after it in pageEventsReachHistoryBarsFiltersAndPrompts shows, and progress 100 ends the
        // load.
        main.loadUrl(url);
        chrome().onReceivedTitle(page(), title);
        chrome().onProgressChanged(page(), 100);
    }

    /** A long press on the page where the engine finds this hit; returns whether it was used. */
    private boolean longPress(int type, String extra) {
        // The hit is set on the shadow before the listener runs, because the listener reads it
        // from the view. The boolean is the listener's own return: true when the app took the
        // press and opened its menu.
        shadowOf(page()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        return shadowOf(page()).getOnLongClickListener().onLongClick(page());
    }

    /** The menu that the long press opened, prepared as Android prepares it at each showing. */
    private Dialog longPressMenu() {
        // idle first lets the main looper run what the press posted, then the menu is prepared and
        // fetched.
        idle();
        MenuTest.prepare(main, 2);
        return latestDialog();
    }

    private String clip() {
        // The "clipboard" name is Context.CLIPBOARD_SERVICE, and getText gives the text of the
        // primary clip.
        return ((ClipboardManager) app.getSystemService("clipboard")).getText().toString();
    }

    private int rows(String table, String where, String... args) {
        // queryNumEntries counts the rows that match where, with args bound to its ? marks; a null
        // where counts the whole table.
        return (int) DatabaseUtils.queryNumEntries(DatabaseManager.getInstance().db, table, where, args);
    }

    private View slot(int index, int child) {
        click(main.findViewById(R.id.multiWin));
        GridView grid = latestDialog().findViewById(R.id.tabGrid);
        return grid.getAdapter().getView(index, null, grid).findViewById(child);
    }

    @Test
    public void windowsDialogOpensSwitchesAndCloses() {
        startMain();
        MyWebView first = page();
        click(main.findViewById(R.id.multiWin));
        GridView grid = latestDialog().findViewById(R.id.tabGrid);
        // The grid always lists nine slots, open or not. Slot 0 holds the start window with a
        // thumbnail, and slot 1 is empty and titled as a new window.
        assertEquals(9, grid.getAdapter().getCount());
        assertNotNull(ThumbnailCache.getThumbnail(0).thumbnail);
        assertEquals("新建窗口", ((TextView) grid.getAdapter().getView(1, null, grid)
                .findViewById(R.id.tabItemTitle)).getText().toString());
        latestDialog().dismiss();

        // Tapping an empty slot opens a window there, makes it current and loads HOME.
        click(slot(1, R.id.tabItemThumbnail)); // new window
        assertSame(WebViewPool.getView(1), page());
        assertEquals(HOME, page().getUrl());
        assertFalse(latestDialog().isShowing());
        click(slot(0, R.id.tabItemThumbnail)); // switch
        assertSame(first, page());
        // Closing the current window in slot 0 moves to the other open one, in slot 1.
        click(slot(0, R.id.tabItemClose)); // close the current one
        assertNull(WebViewPool.getView(0));
        assertSame(WebViewPool.getView(1), page());
        // Closing the only open window leaves none, so a new one opens in slot 0 with HOME.
        click(slot(1, R.id.tabItemClose)); // close the last one
        assertNull(WebViewPool.getView(1));
        assertSame(WebViewPool.getView(0), page());
        assertEquals(HOME, page().getUrl());
    }

    @Test
    public void pageLongPressMenusForLinksImagesAndImageLinks() {
        startMain();
        visit("http://page.example/", "Page");
        String link = "http://link.example/", image = "http://127.0.0.1:0/a.png";
        // A link hit gives the link menu, with open-new shown and download-image hidden; copy puts
        // the link on the clipboard.
        assertTrue(longPress(HitTestResult.SRC_ANCHOR_TYPE, link));
        Dialog menu = longPressMenu();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.long_touch_open_new).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.long_touch_down_img).getVisibility());
        click(menu.findViewById(R.id.long_touch_copy));
        assertEquals(link, clip());
        // The menu closes after each action, so every action needs a fresh press. Open-new puts
        // the link in window 1 and makes it current.
        longPress(HitTestResult.SRC_ANCHOR_TYPE, link);
        click(longPressMenu().findViewById(R.id.long_touch_open_new));
        assertSame(WebViewPool.getView(1), page());
        assertEquals(link, page().getUrl());

        // An image hit hides the link items; copy-image-URL puts the image URL on the clipboard.
        assertTrue(longPress(HitTestResult.IMAGE_TYPE, image));
        menu = longPressMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.long_touch_open_new).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.long_touch_imghref_copy).getVisibility());
        click(menu.findViewById(R.id.long_touch_copy_imgurl));
        assertEquals(image, clip());
        longPress(HitTestResult.IMAGE_TYPE, image);
        // Download-image starts DownloadActivity and writes one dl_new_list row for the image URL.
        click(longPressMenu().findViewById(R.id.long_touch_down_img));
        assertEquals(DownloadActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(1, rows("dl_new_list", "url=?", image));

        longPress(HitTestResult.SRC_IMAGE_ANCHOR_TYPE, image);
        // The engine answers the href request before the menu shows.
        Handler handler = ReflectionHelpers.getField(main, "messageHandler");
        Message href = handler.obtainMessage(1);
        href.getData().putString("url", "http://imglink.example/");
        handler.sendMessageAtFrontOfQueue(href);
        menu = longPressMenu();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.long_touch_imghref_copy).getVisibility());
        // Open-behind loads the href in the next free slot, 2, while window 1 stays current.
        click(menu.findViewById(R.id.long_touch_open_imghref_behind));
        assertEquals("http://imglink.example/", WebViewPool.getView(2).getUrl());
        assertSame(WebViewPool.getView(1), page());
    }

    @Test
    public void longPressLeavesOtherHitsToThePageAndWindowsStopAtNine() {
        startMain();
        visit("http://page.example/", "Page");
        // Only http links and images are taken. A mailto link and a data: image return false and
        // leave the press to the page.
        assertFalse(longPress(HitTestResult.SRC_ANCHOR_TYPE, "mailto:a@b.example"));
        assertFalse(longPress(HitTestResult.IMAGE_TYPE, "data:image/png;base64,AA"));
        GlobalState.skipNextLongTouch = true; // set by "copy page text": the next press selects text
        // With the flag set, the next press returns false and opens no menu, so latestDialog stays
        // null.
        assertFalse(longPress(HitTestResult.SRC_ANCHOR_TYPE, "http://link.example/"));
        assertNull(latestDialog());
        // Trace: window 0 is open, so presses 1 to 8 fill slots 1 to 8. Press 9 finds all nine
        // slots taken, opens nothing and shows the limit toast, which leaves link 8 in slot 8.
        for (int i = 1; i <= 9; i++) {
            longPress(HitTestResult.SRC_ANCHOR_TYPE, "http://link.example/" + i);
            click(longPressMenu().findViewById(R.id.long_touch_open_behind));
        }
        assertEquals(9, WebViewPool.countOpenViews());
        assertEquals("http://link.example/8", WebViewPool.getView(8).getUrl());
        assertEquals("打开的窗口数已达上限！！！", lastToast());
    }

    @Test
    public void pageEventsReachHistoryBarsFiltersAndPrompts() {
        startMain();
        String url = "http://sina.cn/";
        main.loadUrl(url);
        viewClient().onPageStarted(page(), url, null);
        // idle runs what onPageStarted posted before the visibility check.
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainPage).getVisibility());
        // A reported progress of 20 shows as 3200 on the bar, and while the page loads the forward
        // button shows the stop icon.
        chrome().onProgressChanged(page(), 20);
        assertEquals(3200, ((ProgressBar) main.findViewById(R.id.mainProgressBar)).getProgress());
        assertEquals(R.drawable.browser_action_stop_normal, iconOf(R.id.forward));
        chrome().onReceivedTitle(page(), "Sina");
        assertEquals(1, rows("history", "url=? and pageTitle=?", url, "Sina"));
        // Progress 100 ends the load: the bar goes back to 0 and forward shows its disabled icon.
        chrome().onProgressChanged(page(), 100);
        assertEquals(0, ((ProgressBar) main.findViewById(R.id.mainProgressBar)).getProgress());
        assertEquals(R.drawable.controlbar_forward_disable, iconOf(R.id.forward));

        // A listed ad script is answered with a response that has no data, so the page gets an
        // empty body in place of the script.
        assertNull(viewClient().shouldInterceptRequest(page(), "http://mjs.sinaimg.cn/wap/public/ad/a.js").getData());
        // Finishing a listed site's page loads a javascript: URL that calls ydHiddenId for
        // banner_top, and ShadowWebView records it as the last loaded URL.
        viewClient().onPageFinished(page(), url);
        assertTrue(shadowOf(page()).getLastLoadedUrl().contains("ydHiddenId(\"banner_top\")"));

        // A 30-character sid in a listed host's URL is kept in SidStore and written once to the
        // gsid table.
        String sid = "abcdefghijklmnopqrstuvwxyz0123";
        visit("http://m.qzone.com/infocenter?g_ut=3&sid=" + sid, "Qzone");
        assertEquals(sid, SidStore.getSid());
        assertEquals(1, rows("gsid", "sidStr=?", sid));

        // One-element arrays let the lambdas record what the app passes to each callback.
        boolean[] allowed = {false};
        chrome().onGeolocationPermissionsShowPrompt("http://map.example", (o, allow, retain) -> allowed[0] = allow);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("http://map.example 请求获取您的位置信息", shadowOf(ask).getMessage().toString());
        // The positive button grants the request, so the callback gets allow true.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(allowed[0]);

        View video = new View(main);
        boolean[] left = {false};
        // Showing a custom view attaches it to mainTopLayout and asks for landscape; the back key
        // then runs the hide callback and detaches the view.
        chrome().onShowCustomView(video, () -> left[0] = true);
        assertSame(main.findViewById(R.id.mainTopLayout), video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(left[0]);
        assertNull(video.getParent());

        boolean[] confirmed = {false};
        // The before-unload prompt returns true, and the result is already confirmed when the call
        // returns.
        assertTrue(chrome().onJsBeforeUnload(page(), url, "leave?", new JsResult(r -> confirmed[0] = r.getResult())));
        assertTrue(confirmed[0]);
    }

    private int iconOf(int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons are
        // compared by resource id.
        return shadowOf(((android.widget.ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void historyKeepsFiftyMovesRepeatsAndSkipsFilesAndNoHistory() {
        startMain();
        // Trace: /0 to /49 fill the 50 places. Revisiting /0 moves it to the front with its new
        // title, so /1 becomes the oldest and is the one the next new URL drops.
        for (int i = 0; i < 50; i++) {
            visit("http://h.example/" + i, "T" + i);
        }
        visit("http://h.example/0", "again"); // a repeat moves to the front, no new row
        assertEquals(50, rows("history", null));
        HistoryItem front = (HistoryItem) HistoryManager.getInstance().history.getFirst();
        assertEquals("again", front.pageTitle);
        visit("http://h.example/new", "N"); // the 51st drops the oldest, now /1
        assertEquals(50, rows("history", null));
        assertEquals(0, rows("history", "url=?", "http://h.example/1"));
        assertEquals(1, rows("history", "url=?", "http://h.example/0"));
        // A file: URL is never recorded, and with setNoStack(true) no URL is; both leave 50
        // entries in the table and in the in-memory list.
        visit("file:///sdcard/a.html", "File");
        BrowserPrefs.setNoStack(true);
        visit("http://h.example/off", "Off");
        assertEquals(0, rows("history", "url in (?, ?)", "file:///sdcard/a.html", "http://h.example/off"));
        assertEquals(50, HistoryManager.getInstance().history.size());
    }

    @Test
    public void sidIsTakenOnlyFromQqPagesWithALongEnoughSid() {
        startMain();
        String sid24 = "abcdefghijklmnopqrstuvwx";
        // Trace: example.com is not a listed host even though its sid is 26 characters; "short"
        // and the 20-character sid, which ends at the &, are too short. Only the 24-character sid
        // on a listed host is stored.
        visit("http://example.com/?sid=" + sid24 + "zz", "Not qq");
        visit("http://m.qzone.com/infocenter?sid=short", "Short");
        visit("http://m.qzone.com/infocenter?sid=abcdefghijklmnopqrst&from=1", "Cut short");
        assertEquals("", SidStore.getSid());
        visit("http://f.qq.com/index.php?sid=" + sid24 + "&g_ut=2", "QQ");
        assertEquals(sid24, SidStore.getSid());
    }

    @Test
    public void adsBlockedAndScriptsRunOnlyOnListedSites() {
        startMain();
        WebViewClient client = viewClient();
        // A listed ad host gets a non-null blocking response. An ad-looking path on an unlisted
        // host gets null, so the engine loads it as usual.
        assertNotNull(client.shouldInterceptRequest(page(), "http://adsmart.yicha.cn/adiSmart/x"));
        assertNull(client.shouldInterceptRequest(page(), "http://news.example/ad/x.js"));
        main.loadUrl("http://news.example/");
        // Finishing an unlisted page or HOME injects nothing, so the last loaded URL is still the
        // page itself.
        client.onPageFinished(page(), "http://news.example/");
        client.onPageFinished(page(), HOME);
        assertEquals("http://news.example/", shadowOf(page()).getLastLoadedUrl());
        client.onPageFinished(page(), "http://m.douban.com/");
        assertTrue(shadowOf(page()).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("http://news.example/", page().getCurrentUrl()); // the script is not the page
    }

    @Test
    public void bannerCookiesAreSetOnce() {
        // hasInitedCookies is static, so it is reset before startMain to make this start really
        // set the cookies.
        ReflectionHelpers.setStaticField(PageFilter.class, "hasInitedCookies", false);
        startMain();
        CookieManager cookies = CookieManager.getInstance();
        assertTrue(cookies.getCookie("http://info.3g.qq.com/g/s").contains("banner_tip_c=1"));
        assertTrue(cookies.getCookie("http://m.haodou.com/").contains("wap_header_cookie=1"));
        // After the cookies are removed, a second initCookies sets nothing because the flag is now
        // true.
        cookies.removeAllCookies(null);
        PageFilter.initCookies(main);
        assertNull(cookies.getCookie("http://m.haodou.com/"));
    }

    @Test
    public void fileChooserResultReachesThePage() {
        startMain();
        Uri[][] got = {{}};
        // The chooser is started for request code 4 and wraps an ACTION_GET_CONTENT intent; an OK
        // result's data reaches the callback as a one-element array.
        assertTrue(chrome().onShowFileChooser(page(), v -> got[0] = v, null));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4, asked.requestCode);
        Intent pick = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri file = Uri.parse("content://files.example/1");
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, got[0]);
        // A cancelled result passes null to the callback, not an empty array.
        chrome().onShowFileChooser(page(), v -> got[0] = v, null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }
}
