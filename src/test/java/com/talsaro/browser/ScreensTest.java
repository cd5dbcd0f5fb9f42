/*
 * Robolectric tests for the history, bookmarks and settings screens that the main activity opens
 * from its menu, and for NRService's notification while the app is kept in memory. open follows
 * the intent a menu item starts and builds that activity from it, so each screen works on the same
 * main activity and database that startMain set up. Results are checked through the database
 * tables, the main activity's views and web view, toasts and dialogs, and the shadow window and
 * notification managers.
 */
package com.talsaro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.talsaro.browser.ui.BookmarkActivity;
import com.talsaro.browser.ui.HistoryActivity;
import com.talsaro.browser.ui.MainActivity;
import com.talsaro.browser.ui.SettingActivity;
import com.talsaro.browser.util.NRService;
import com.talsaro.browser.webview.MyWebView;
import ikey.ayukyo.qlbrowser.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import unnamed.BookmarkItem;
import unnamed.BookmarkManager;
import unnamed.BrowserPrefs;
import unnamed.DatabaseManager;
import unnamed.HistoryManager;
import unnamed.SidStore;
import unnamed.StoragePaths;

/** The history, bookmarks and settings screens and the keep-in-memory notification. */
public class ScreensTest extends AppTestBase {

    /** Opens the screen that the menu item asks for. */
    <T extends Activity> T open(int item, Class<T> type) {
        // The menu item must start exactly this activity; setup runs create, start and resume with
        // that intent, and idle then runs what they posted.
        menu(item);
        Intent intent = nextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /** A page load whose title the engine reports. */
    void visit(String url, String title) {
        // Only the title callback is played, and that is what records history; no progress is
        // reported.
        main.loadUrl(url);
        MyWebView v = main.getCurrentWebView();
        shadowOf(v).getWebChromeClient().onReceivedTitle(v, title);
    }

    static void press(int which) {
        click(((AlertDialog) latestDialog()).getButton(which));
    }

    static String message() {
        return shadowOf((AlertDialog) latestDialog()).getMessage().toString();
    }

    static int rows(String table) {
        // The table name is pasted into the SQL text, and try-with-resources closes the cursor.
        try (Cursor c = DatabaseManager.getInstance().db.rawQuery("select * from " + table, null)) {
            return c.getCount();
        }
    }

    static void tap(ListView list, int i) {
        // performItemClick needs row i to be laid out as a child of the list; the position and the
        // id are both i.
        list.performItemClick(list.getChildAt(i), i, i);
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void historyNewestFirstTapLoadsAndClearAsks() {
        startMain();
        // Newest first: C is row 0 and A is row 2. Tapping row 1 loads B in the main window and
        // closes the history screen.
        visit("http://a.example/", "A");
        visit("http://b.example/", "B");
        visit("http://c.example/", "C");
        HistoryActivity h = open(R.id.menuHistory, HistoryActivity.class);
        ListView list = h.findViewById(R.id.historyList);
        assertEquals(3, list.getChildCount());
        assertEquals("C", ((TextView) list.getChildAt(0).findViewById(R.id.historyItemTitle)).getText());
        assertEquals("http://a.example/", ((TextView) list.getChildAt(2).findViewById(R.id.historyItemUrl)).getText());
        tap(list, 1);
        assertEquals("http://b.example/", main.getCurrentWebView().getUrl());
        assertTrue(h.isFinishing());
        h = open(R.id.menuHistory, HistoryActivity.class);
        // Clearing asks first: cancel keeps all 3 rows, and confirm empties both the table and the
        // list.
        click(h.findViewById(R.id.clearHistory));
        assertEquals("点\"确定\"将清空所有历史记录！", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, rows("history"));
        click(h.findViewById(R.id.clearHistory));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("历史记录成功清空！", lastToast());
        assertEquals(0, ((ListView) h.findViewById(R.id.historyList)).getAdapter().getCount());
        assertEquals(0, rows("history"));
    }

    @Test
    public void bookmarksChooseThenClearDeletesChosenAndBack() {
        startMain();
        main.loadUrl("http://a.example/");
        menu(R.id.menuAddBookmark);
        main.loadUrl("http://b.example/");
        menu(R.id.menuAddBookmark);
        BookmarkActivity b = open(R.id.menuBookmark, BookmarkActivity.class);
        ListView list = b.findViewById(R.id.bookmarkList);
        // Trace: the 2 added bookmarks plus 5 others make 7, with the user's two first. Rows 0 and
        // 1 are chosen, and row 6 is chosen and then unchosen. Delete removes 2, which leaves 5 in
        // the list, in the table and in main's bookmark4jsList, and no user bookmarks.
        assertEquals(7, list.getAdapter().getCount());
        tap(list, 0);
        tap(list, 1);
        tap(list, 6);
        // A chosen row is marked with a light gray background.
        assertEquals(Color.LTGRAY, ((ColorDrawable) list.getChildAt(6).getBackground()).getColor());
        tap(list, 6); // chosen again: no longer chosen
        click(b.findViewById(R.id.clearBookmark));
        assertEquals("点\"确定\"将删除选定书签。", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除完毕", lastToast());
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(5, rows("bookmark"));
        assertEquals(0, BookmarkManager.getUserBookmarks().size());
        assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.bookmark4jsList)).getAdapter().getCount());
        click(b.findViewById(R.id.backFromBookmark));
        assertTrue(b.isFinishing());
    }

    /** The night mask: a dark see-through window of the application. */
    boolean maskShown() {
        // Every view added to the window manager is scanned, since the mask is a window of its own
        // and not part of any activity layout.
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == 0x99000000) {
                return true;
            }
        }
        return false;
    }

    static CheckBox box(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void settingsSwitchesKeptAndAct() {
        startMain();
        SettingActivity s = open(R.id.menuSetting, SettingActivity.class);
        // Tapping a row toggles its setting. Night shows the mask, nopic blocks network images in
        // the current web view, nostack stops history and inmem sets BrowserPrefs.
        for (int row : new int[] {R.id.setting_vgroup_night, R.id.setting_vgroup_nopic,
                R.id.setting_vgroup_nostack, R.id.setting_vgroup_inmem}) {
            click(s.findViewById(row));
        }
        assertTrue(maskShown());
        assertTrue(main.getCurrentWebView().getSettings().getBlockNetworkImage());
        visit("http://a.example/", "A");
        assertEquals(0, HistoryManager.getInstance().history.size());
        assertTrue(BrowserPrefs.isInMem());
        // A reopened settings screen reads the saved values, so all four boxes are checked.
        s = open(R.id.menuSetting, SettingActivity.class);
        for (int id : new int[] {R.id.setting_check_night, R.id.setting_check_nopic,
                R.id.setting_check_nostack, R.id.setting_check_inmem}) {
            assertTrue(box(s, id).isChecked());
        }
        // inmem stays on. The other three are switched off and their effects undone, so a visit is
        // recorded again.
        click(s.findViewById(R.id.setting_vgroup_night));
        click(s.findViewById(R.id.setting_vgroup_nopic));
        click(s.findViewById(R.id.setting_vgroup_nostack));
        assertFalse(maskShown());
        assertFalse(main.getCurrentWebView().getSettings().getBlockNetworkImage());
        visit("http://a.example/", "A");
        assertEquals(1, HistoryManager.getInstance().history.size());
    }

    /** Clean page: cache, history and form data at once; cookies (and the sid) after a confirm. */
    @Test
    public void cleanPageOptions() {
        startMain();
        visit("http://a.example/", "A");
        CookieManager.getInstance().setCookie("http://a.example/", "k=v");
        ReflectionHelpers.setStaticField(SidStore.class, "sid", ""); // as loaded from a new database
        // A 26-character sid is saved so the cookie clean can be seen to empty it.
        SidStore.saveSid("0123456789abcdefghijklmnop");
        SettingActivity s = open(R.id.menuSetting, SettingActivity.class);
        click(s.findViewById(R.id.clean_option));
        // clean_option shows page 2 of the flipper.
        assertEquals(2, ((ViewFlipper) s.findViewById(R.id.setting_content_viewflipper)).getDisplayedChild());
        click(s.findViewById(R.id.clean_cache));
        assertEquals("页面缓存成功清空！", lastToast());
        click(s.findViewById(R.id.clean_form));
        assertEquals("表单密码成功清空！", lastToast());
        click(s.findViewById(R.id.clean_history));
        assertEquals("历史记录成功清空！", lastToast());
        assertEquals(0, rows("history"));
        assertEquals(0, HistoryManager.getInstance().history.size());
        // Only the cookie clean asks first. Cancel keeps the cookie, and confirm removes all
        // cookies and empties the sid as well.
        click(s.findViewById(R.id.clean_cookie));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("k=v", CookieManager.getInstance().getCookie("http://a.example/"));
        click(s.findViewById(R.id.clean_cookie));
        assertTrue(message().startsWith("该操作将使得很多网站需要重新登录"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cookie成功清空！", lastToast());
        assertNull(CookieManager.getInstance().getCookie("http://a.example/"));
        assertEquals("", SidStore.getSid());
    }

    /** Bookmark backup: XML on the SD card's ydBrowser/bookmark, read back after a delete. */
    @Test
    public void bookmarkExportThenImport() throws Exception {
        // External storage is reported as mounted before the app starts, since the backup is
        // written to the SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startMain();
        main.loadUrl("http://a.example/");
        menu(R.id.menuAddBookmark);
        SettingActivity s = open(R.id.menuSetting, SettingActivity.class);
        click(s.findViewById(R.id.back_bm));
        // back_bm shows page 3 of the flipper.
        assertEquals(3, ((ViewFlipper) s.findViewById(R.id.setting_content_viewflipper)).getDisplayedChild());
        click(s.findViewById(R.id.export_bm));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("导出书签成功", lastToast());
        // The file lies under the storage root at StoragePaths.getBookmarkPath and holds each
        // bookmark's url as an attribute.
        File xml = new File(Environment.getExternalStorageDirectory(), "ydBrowser/bookmark/bookmark.xml");
        assertEquals(StoragePaths.getBookmarkPath() + "/bookmark.xml", xml.getPath());
        assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("url=\"http://a.example/\""));
        // The row is deleted straight from the database, so the import is the only way it can come
        // back: 5 + 1 = 6 afterwards.
        DatabaseManager.getInstance().db.delete("bookmark", "url=?", new String[] {"http://a.example/"});
        click(s.findViewById(R.id.import_bm));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("导入书签成功", lastToast());
        assertEquals("http://a.example/", ((BookmarkItem) BookmarkManager.getUserBookmarks().get(0)).url);
        assertEquals(6, ((AdapterView<?>) main.findViewById(R.id.bookmark4jsList)).getAdapter().getCount());
        assertEquals(6, rows("bookmark"));
    }

    /** Deleted start-page icons come back after a confirm. */
    @Test
    public void restoreDeletedIcons() {
        startMain();
        // The start-page grid is in the second child of mainFlipper. Deleting its first icon
        // through the long-press menu hides one icon.
        AdapterView<?> grid = ((ViewGroup) main.findViewById(R.id.mainFlipper)).getChildAt(1).findViewById(R.id.mainGrid);
        int n = grid.getAdapter().getCount();
        grid.getChildAt(0).performLongClick();
        idle();
        click(latestDialog().findViewById(R.id.long_touch_del_icon));
        assertEquals(n - 1, grid.getAdapter().getCount());
        SettingActivity s = open(R.id.menuSetting, SettingActivity.class);
        click(s.findViewById(R.id.setting_vgroup_restoreicon));
        assertEquals("恢复起始页上所有被删除的图标？", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("起始页图标全部恢复！", lastToast());
        assertEquals(n, grid.getAdapter().getCount());
        // Restoring empties the hiddenicon table, and the grid gets back its first count n.
        assertEquals(0, rows("hiddenicon"));
    }

    /** About page contact lines, the recommended-apps row, and back key / back button. */
    @Test
    public void aboutLinksRecommendAndBack() {
        startMain();
        SettingActivity s = open(R.id.menuSetting, SettingActivity.class);
        ViewFlipper pages = s.findViewById(R.id.setting_content_viewflipper);
        click(s.findViewById(R.id.setting_show_about));
        // About is page 1. A contact link either loads its page in the main window and finishes
        // settings, or copies the account, shows a toast and starts the messaging app's package.
        assertEquals(1, pages.getDisplayedChild());
        assertTrue(text(s, R.id.weixinAt).contains("demo_account"));
        click(s.findViewById(R.id.sinaAt));
        assertEquals("http://weibo.cn/sampleaccount", main.getCurrentWebView().getUrl());
        assertTrue(s.isFinishing());
        // The screen is finishing, but its views still take clicks, so the next link still loads.
        click(s.findViewById(R.id.qqAt));
        assertEquals("http://w.t.qq.com/touch/user/sampleuser", main.getCurrentWebView().getUrl());
        click(s.findViewById(R.id.weixinAt));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("samplewechatid", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号码已复制，请进入微信搜索", lastToast());
        assertEquals("com.tencent.mm", nextStartedActivity().getPackage());
        click(s.findViewById(R.id.app_detail));
        // app_detail loads the recommended-apps page, with a channel parameter, in the main
        // window.
        assertTrue(main.getCurrentWebView().getUrl().startsWith("http://m.vendor.example/yd/market/index.jsp?channel="));

        s = open(R.id.menuSetting, SettingActivity.class);
        pages = s.findViewById(R.id.setting_content_viewflipper);
        click(s.findViewById(R.id.clean_option));
        // On a sub-page the back key and backFromSetting both return to page 0 and keep the screen
        // open; only on page 0 do they finish it.
        s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pages.getDisplayedChild());
        assertFalse(s.isFinishing());
        click(s.findViewById(R.id.back_bm));
        click(s.findViewById(R.id.backFromSetting));
        assertEquals(0, pages.getDisplayedChild());
        assertFalse(s.isFinishing());
        click(s.findViewById(R.id.backFromSetting));
        assertTrue(s.isFinishing());
        s = open(R.id.menuSetting, SettingActivity.class);
        s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(s.isFinishing());
    }

    /** Keep in memory: leaving shows the page notification, it leads back, returning and quitting clear it. */
    @Test
    public void keepInMemoryNotification() {
        BrowserPrefs.setInMem(true);
        startMain();
        // Services started during startMain are cleared, so the next one seen is the one that
        // stopping the activity starts.
        shadowOf(app).clearStartedServices();
        controller.pause().stop();
        Intent show = shadowOf(app).getNextStartedService();
        assertEquals(NRService.class.getName(), show.getComponent().getClassName());
        // A positive notifybar_id asks NRService to show the notification, and a negative one asks
        // it to clear it.
        assertTrue(show.getIntExtra("notifybar_id", 0) > 0);
        // The service is built with the show intent and gets start ids 1 and 2 for its two
        // commands.
        ServiceController<NRService> service = Robolectric.buildService(NRService.class, show).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The title names the current page, here the start page.
        assertEquals("当前页：轻灵起始页", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent back = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.start().resume();
        Intent clear = shadowOf(app).getNextStartedService();
        assertTrue(clear.getIntExtra("notifybar_id", 0) < 0);
        service.withIntent(clear).startCommand(0, 2);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // Quit stops NRService and finishes the main activity.
        menu(R.id.menuQuit);
        assertEquals(NRService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
