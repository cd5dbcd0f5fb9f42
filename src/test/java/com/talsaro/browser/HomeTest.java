/*
 * Exercises the main activity's home screen: the tab bar and its sliding indicator, the paged
 * flipper of site grids, the list of built-in and user bookmarks, and the long-press menus on
 * both. Online config payloads are run through the report handler's Runnable. One run before
 * startMain shapes the grid at start; one run after needs a refresh. Hidden icons live in the
 * hiddenicon table and bookmarks in bookmark, and rows() reads them back. Each action is followed
 * by idle so posted UI work runs before the checks.
 */
package com.talsaro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.talsaro.browser.ui.SettingActivity;
import com.talsaro.browser.view.HSLayout;
import ikey.ayukyo.qlbrowser.R;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.BookmarkItem;
import unnamed.BookmarkManager;
import unnamed.DatabaseManager;
import unnamed.SiteEntry;
import unnamed.TabIndicator;
import unnamed.WebViewPool;

public class HomeTest extends AppTestBase {

    @Test
    public void startShowsTabsBookmarksSitesAndStartPage() {
        startMain();
        // Private field read by reflection; the bar starts on tab 1 of 4.
        TabIndicator tabs = ReflectionHelpers.getField(main, "tabBar");
        assertEquals(4, tabs.tabViews.length);
        assertEquals(1, tabs.currentIndex);
        int tabWidth = tabs.tabViews[1].getWidth();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabs.indicator.getLayoutParams();
        // The indicator is centred in its tab: the index times the tab width plus half the spare
        // width, e.g. tab 120 and indicator 80 give 120 + 20 = 140; a delta of 1 allows for
        // integer rounding.
        assertEquals(tabWidth + (tabWidth - tabs.indicatorWidth) / 2, lp.leftMargin, 1);
        ViewGroup flipper = main.findViewById(R.id.mainFlipper);
        // Five built-in bookmarks when the user has none.
        assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.bookmark4jsList)).getAdapter().getCount());
        for (int page = 1; page <= 3; page++) {
            // Flipper children 1 to 3 are grid pages; child 0 is not checked here.
            AdapterView<?> grid = flipper.getChildAt(page).findViewById(R.id.mainGrid);
            assertEquals(true, grid.getAdapter().getCount() > 0);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.controlbar).getVisibility());
        // Pool slot 0 holds the current view, which starts on the bundled index page.
        assertEquals(main.getCurrentWebView(), WebViewPool.getView(0));
        assertEquals("file:///android_asset/index.html", main.getCurrentWebView().getUrl());
    }

    /** Tab taps and swipes turn the pages and move the indicator; a site tap loads it. */
    @Test
    public void tabsAndSwipesTurnPagesAndSitesLoad() throws Exception {
        // Applied before startMain, so the grid is built with this value.
        config("{\"type\":\"online_config\",\"url_sohu\":\"yurl;Store;$DownloadUrl\"}");
        startMain();
        TabIndicator tabs = ReflectionHelpers.getField(main, "tabBar");
        HSLayout flipper = main.findViewById(R.id.mainFlipper);
        click(tabs.tabViews[3]);
        assertPage(tabs, flipper, 3);
        // Dragging right, from x 50 to 250, goes back a page; dragging left moves forward.
        swipe(flipper, 50, 250);
        assertPage(tabs, flipper, 2);
        swipe(flipper, 250, 50);
        assertPage(tabs, flipper, 3);
        click(tabs.tabViews[0]);
        assertPage(tabs, flipper, 0);
        // A site tap loads it in the current view and hides the home view.
        click(site(0));
        assertEquals("http://sina.cn/", main.getCurrentWebView().getUrl());
        assertEquals(View.GONE, main.findViewById(R.id.mainHomeView).getVisibility());
        click(site(3));
        // Only the prefix is checked, since a channel value follows it.
        assertTrue(main.getCurrentWebView().getUrl().startsWith("http://m.vendor.example/yd/market/index.jsp?channel="));
    }

    /** A site's long-press menu: open behind, shortcut, copy link, delete and restore. */
    @Test
    public void siteLongPressMenu() throws Exception {
        startMain();
        int sites = grid().getAdapter().getCount();
        // Open behind loads the site in pool slot 1 while the current view stays on the start
        // page.
        longPress(site(0), R.id.long_touch_open_behind);
        assertEquals("http://sina.cn/", WebViewPool.getView(1).getUrl());
        assertEquals("file:///android_asset/index.html", main.getCurrentWebView().getUrl());
        longPress(site(0), R.id.long_touch_share_icon_to_launch);
        // The shortcut goes out as a launcher broadcast with the site's name and link.
        assertShortcut("新浪", "http://sina.cn/");
        longPress(site(0), R.id.long_touch_copy);
        assertEquals("http://sina.cn/", clip());
        // Delete stores the site's fid in hiddenicon, and the grid shrinks by one, moving the next
        // site to the front.
        longPress(site(0), R.id.long_touch_del_icon);
        assertEquals("sina", rows("select fid from hiddenicon"));
        assertEquals(sites - 1, grid().getAdapter().getCount());
        assertEquals("腾讯", ((SiteEntry) grid().getAdapter().getItem(0)).title);

        menu(R.id.menuSetting);
        // The settings screen is built from the intent the menu started.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStartedActivity()).setup().get();
        click(settings.findViewById(R.id.setting_vgroup_restoreicon));
        // Confirming restore empties hiddenicon, and the grid returns to its full count and order.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", rows("select fid from hiddenicon"));
        assertEquals(sites, grid().getAdapter().getCount());
        assertEquals("新浪", ((SiteEntry) grid().getAdapter().getItem(0)).title);
    }

    /** Bookmark tap loads; its long-press menu opens behind, copies, edits, deletes. */
    @Test
    public void bookmarkTapAndLongPressMenu() {
        startMain();
        // After refreshBookmarks rebuilds the list, this bookmark sits at index 0 ahead of the
        // five built-ins.
        BookmarkManager.getInstance().addBookmark("http://u.example/", "User", 0L, true);
        main.refreshBookmarks();
        ListView list = main.findViewById(R.id.bookmark4jsList);
        assertEquals(6, list.getCount());
        // A null view is enough for the item click listener.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("http://u.example/", main.getCurrentWebView().getUrl());
        // Back to the home screen, so the list has laid-out children for the long presses.
        click(main.findViewById(R.id.home));
        longPress(list, 0, R.id.long_touch_open_behind);
        assertEquals("http://u.example/", WebViewPool.getView(1).getUrl());
        longPress(list, 0, R.id.long_touch_copy);
        assertEquals("http://u.example/", clip());
        longPress(list, 0, R.id.long_touch_share_icon_to_launch);
        assertShortcut("User", "http://u.example/");

        longPress(list, 0, R.id.long_touch_edit_bm);
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.e_account)).setText(" Renamed ");
        // Submit trims the spaces, closes the dialog and writes the title to both the row and the
        // bookmark table.
        click(edit.findViewById(R.id.AlertOKSubmit));
        assertFalse(edit.isShowing());
        assertEquals("Renamed", ((TextView) list.getChildAt(0).findViewById(R.id.main_bookmark_str)).getText().toString());
        assertEquals("Renamed", rows("select pageTitle from bookmark where url='http://u.example/'"));

        // Index 1 is a built-in; edit only toasts, and the latest dialog is not showing.
        longPress(list, 1, R.id.long_touch_edit_bm);
        assertEquals("内置书签不能编辑", lastToast());
        assertFalse(latestDialog().isShowing());

        // Delete removes the table row and the list drops back to five.
        longPress(list, 0, R.id.long_touch_del_bm);
        assertEquals(5, list.getCount());
        assertEquals("", rows("select _id from bookmark where url='http://u.example/'"));
    }

    /** Built-in bookmarks take the config's "title;url", else their defaults; bad values drop the row. */
    @Test
    public void builtInBookmarksFollowConfig() throws Exception {
        startMain();
        ListView list = main.findViewById(R.id.bookmark4jsList);
        BookmarkItem first = (BookmarkItem) list.getItemAtPosition(0);
        assertEquals("综合搜索 - 范例书签A", first.title);
        assertEquals("http://ad2.easou.com/j10ad/ea2.jsp?channel=11&cid=bacn3504_49723_D_1", first.url);
        assertEquals("http://52mmb.cn/wap/Column.do?columnId=1235200&fr=12122",
                ((BookmarkItem) list.getItemAtPosition(4)).url);
        // Three built-in keys: a valid "title;url", one with no ';' and one with two; the bad ones
        // drop their rows instead of keeping defaults, so 5 - 2 = 3.
        config("{\"type\":\"online_config\",\"bookmark1gtgth\":\"Conf;http://c.example/\","
                + "\"bookmark2gtgth\":\"no url\",\"bookmark3gtgth\":\"a;b;c\"}");
        BookmarkManager.getInstance().getBookmarks();
        main.refreshBookmarks();
        assertEquals(3, list.getCount());
        first = (BookmarkItem) list.getItemAtPosition(0);
        assertEquals("Conf", first.title);
        assertEquals("http://c.example/", first.url);
        // The fourth default keeps its title, now at position 1 after the two dropped rows.
        assertEquals("官方来信 - 范例书签D", ((BookmarkItem) list.getItemAtPosition(1)).title);
    }

    /** Hidden icons saved earlier and config values ("hidden", a URL) shape the grid at start. */
    @Test
    public void gridFollowsHiddenIconsAndConfig() throws Exception {
        ContentValues v = new ContentValues();
        v.put("fid", "qqnews");
        DatabaseManager.getInstance().db.insert("hiddenicon", null, v);
        // One site hidden by config and one given a new URL.
        config("{\"type\":\"online_config\",\"url_fhw\":\"hidden\",\"url_sohu\":\"http://s.example/\"}");
        startMain();
        // Only two sites remain on this page after the stored hide and the config hide.
        assertEquals(2, grid().getAdapter().getCount());
        assertEquals("新浪", ((SiteEntry) grid().getAdapter().getItem(0)).title);
        assertEquals("http://s.example/", ((SiteEntry) grid().getAdapter().getItem(1)).url);
    }

    private GridView grid() {
        ViewGroup flipper = main.findViewById(R.id.mainFlipper);
        // Flipper child 1 is the grid page these tests use.
        return flipper.getChildAt(1).findViewById(R.id.mainGrid);
    }

    private View site(int position) {
        // Clicks go to the tabItemBg view inside the cell, not to the cell itself.
        return grid().getChildAt(position).findViewById(R.id.tabItemBg);
    }

    private void longPress(View view, int item) {
        view.performLongClick();
        idle();
        // The chosen item in the menu dialog the long press opened.
        click(latestDialog().findViewById(item));
    }

    private void longPress(ListView list, int position, int item) {
        // Calls the list's long-click listener directly, with position and id both the index.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        idle();
        click(latestDialog().findViewById(item));
    }

    private void assertShortcut(String name, String url) {
        // Only the most recent broadcast is checked.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(name, shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut's target intent carries the link as its data.
        assertEquals(url, ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // First item of the primary clip; a null clip would throw.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The first column of the rows, joined by ','. */
    private static String rows(String sql) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = DatabaseManager.getInstance().db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Values are joined with no spaces, and no rows give an empty string, which the
                // tests use to check absence.
                out.append(out.length() > 0 ? "," : "").append(c.getString(0));
            }
        }
        return out.toString();
    }

    private static void assertPage(TabIndicator tabs, HSLayout flipper, int page) {
        assertEquals(page, tabs.currentIndex);
        assertTrue(tabs.tabViews[page].isSelected());
        // The flipper scrolls exactly one width per page.
        assertEquals(page * flipper.getWidth(), flipper.getScrollX());
        int tabWidth = tabs.tabViews[page].getWidth();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabs.indicator.getLayoutParams();
        assertEquals(page * tabWidth + (tabWidth - tabs.indicatorWidth) / 2, lp.leftMargin, 1);
    }

    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Four events share one down time, 10 ms apart at y 100: down, a midpoint move, the end
        // move, then up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 100, 0));
        // Runs any scroll work the gesture posted.
        idle();
    }

    /** Runs an online-config payload through the update SDK's dispatcher. */
    private void config(String json) throws Exception {
        ((Runnable) ReflectionHelpers.callConstructor(Class.forName("unnamed.ReportMessageHandler"),
                ClassParameter.from(Context.class, app), ClassParameter.from(JSONObject.class, new JSONObject(json)))).run();
    }
}
