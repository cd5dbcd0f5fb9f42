/*
 * Drives the app's remote payload handling end to end. JSON payloads go through the SDK's
 * ReportMessageHandler by reflection, and the tests then check the home grids, bookmarks, search
 * URL, settings link, update dialog and download manager. A local HTTP server on a free port
 * serves three bytes as the update file. AppUpdater.records collects dispatched payloads and app
 * events and is emptied before each test, so entries never carry over between tests.
 */
package com.talsaro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import com.sun.net.httpserver.HttpServer;
import com.talsaro.browser.ui.DownloadActivity;
import com.talsaro.browser.ui.MainActivity;
import com.talsaro.browser.ui.SettingActivity;
import ikey.ayukyo.qlbrowser.R;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.AppUpdater;
import unnamed.BookmarkItem;
import unnamed.DownloadManager;
import unnamed.DownloadStatus;
import unnamed.DownloadTask;
import unnamed.HiddenIconManager;
import unnamed.SiteEntry;
import unnamed.StoragePaths;

/** Online config and update payloads through the SDK's dispatcher; the app's events. */
public class ConfigTest extends AppTestBase {

    @Before
    public void clearRecords() {
        // The records list is static, so it keeps entries from an earlier test unless cleared.
        AppUpdater.records.clear();
    }

    /** Config steers sites, bookmarks, search id and market page; update downloads the APK. */
    @Test
    public void onlineConfigSteersTheAppAndUpdateDownloadsTheApk() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A content length of 3 matches the three bytes written.
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write(new byte[] {1, 2, 3});
            ex.close();
        });
        server.start();
        String apk = "http://127.0.0.1:" + server.getAddress().getPort() + "/new.apk";
        try {
            startMain();
            // url_sina replaces only a URL, url_music set to hidden removes a site, and the yurl
            // form gives a new title and URL. bookmark1gtgth adds a bookmark, baiduid and dl_proxy
            // change the search and market links, and app_update_url points updates at the local
            // server.
            deliver("{\"type\":\"online_config\",\"url_sina\":\"http://s.example/\",\"url_music\":\"hidden\","
                    + "\"url_zhihu\":\"yurl;Zhihu;http://z.example/\",\"bookmark1gtgth\":\"Conf;http://c.example/\","
                    + "\"baiduid\":\"cfg\",\"dl_proxy\":\"http://p.example/m.jsp\",\"app_update_url\":\"" + apk + "\"}");
            controller.pause().stop(); // leaving and coming back refreshes the home page
            controller.restart().resume();
            idle();
            // The URL changed while the built-in title stayed.
            assertEquals("http://s.example/", site(1, 0).url);
            assertEquals("新浪", site(1, 0).title);
            // Page 2 has two sites left after hiding one.
            assertEquals(2, grid(2).getCount());
            assertEquals("爱奇艺", site(2, 1).title);
            assertEquals("Zhihu", site(3, 2).title);
            assertEquals("http://z.example/", site(3, 2).url);
            // The configured bookmark comes first in the list.
            BookmarkItem first = (BookmarkItem) ((ListView) main.findViewById(R.id.bookmark4jsList)).getItemAtPosition(0);
            assertEquals("Conf", first.title);
            assertEquals("http://c.example/", first.url);

            click(main.findViewById(R.id.SearchImageButton));
            // The search page carries the configured baiduid as its from value.
            assertEquals("http://m.baidu.com/?from=cfg", main.getCurrentWebView().getUrl());
            menu(R.id.menuSetting);
            SettingActivity s = Robolectric.buildActivity(SettingActivity.class, nextStartedActivity()).setup().get();
            click(s.findViewById(R.id.app_detail));
            // The settings entry opens the dl_proxy address with channel and level query
            // parameters added.
            assertTrue(main.getCurrentWebView().getUrl().startsWith("http://p.example/m.jsp?channel=default&level="));

            deliver("{\"type\":\"update\",\"text\":\"2.0 is out\"}");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("2.0 is out", shadowOf(dialog).getMessage().toString());
            // Declining the update queues no download.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertNull(DownloadManager.getEntry(apk));
            // A second payload shows the dialog again; the download folder is created before
            // accepting so the file can be written there.
            deliver("{\"type\":\"update\",\"text\":\"2.0 is out\"}");
            new File(StoragePaths.getDownloadDir()).mkdirs();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The stored name is the last path segment of app_update_url.
            DownloadTask task = DownloadManager.getEntry(apk).task;
            assertEquals("new.apk", task.storeName);
            // Accepting also opens DownloadActivity.
            assertEquals(DownloadActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
            // Polls every 50 ms for up to about 5 seconds while the download completes.
            for (int i = 0; i < 100 && task.status != DownloadStatus.SUCC; i++) {
                Thread.sleep(50);
            }
            assertEquals(DownloadStatus.SUCC, task.status);
            // The saved file holds exactly the three bytes served.
            assertEquals(3, new File(task.absolutePath, task.storeName).length());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port open.
            server.stop(0);
        }
    }

    /** Other payloads and the app's events (screens, site and bookmark taps, search, share) are recorded. */
    @Test
    public void otherPayloadsAndAppEventsAreRecorded() throws Exception {
        startMain();
        // Resuming MainActivity is recorded as resume plus the class name.
        assertEquals("resume:" + MainActivity.class.getName(), records().get(0));
        AppUpdater.records.clear();
        deliver("{\"type\":\"push\",\"id\":\"p1\"}");
        // A payload without a type and an update without text add no record, as the list checked
        // below shows.
        deliver("{\"text\":\"no type\"}");
        deliver("{\"type\":\"update\"}"); // no text: nothing shown
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Tapping the first site on page 1 records event:touch_sina.
        click(gridChild(1, 0));
        click(main.findViewById(R.id.home));
        ListView bookmarks = main.findViewById(R.id.bookmark4jsList);
        // Positions count from 0, so position 1 is the second bookmark; its time value 99 names
        // the event.
        bookmarks.performItemClick(null, 1, 1); // built-in bookmark 2 (time 99)
        main.loadUrl("http://a.example/");
        EditText input = main.findViewById(R.id.SearchWordInput);
        input.setText("word");
        click(main.findViewById(R.id.SearchImageButton));
        menu(R.id.share);
        // The share dialog's weixin item records event:click_share_wx.
        click(latestDialog().findViewById(R.id.long_touch_share_weixin));
        controller.pause();
        // The list must match the exact order of the payloads and taps, ending with the pause.
        assertEquals(List.of("push:p1", "event:touch_sina", "event:bookmark_99", "event:search_word",
                "event:click_share_wx", "pause:" + MainActivity.class.getName()), records());
        deliver("{\"type\":\"update\",\"text\":\"2.0 is out\"}"); // no update address configured
        // Without app_update_url, accepting downloads from the built-in update address.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String url = ((DownloadTask) DownloadManager.getTaskList().get(0)).url;
        assertTrue(url, url.startsWith("https://m.appsite.example/apk/update.apk?"));
    }

    /** deny_store lists the channels that lose the store site; unset, only "wostore". */
    @Test
    public void denyStoreNamesChannels() throws Exception {
        // Before any config arrives, the set holds only wostore.
        assertEquals(Set.of("wostore"), denyStores());
        // The cached manager is dropped, so the next getInstance makes a new one after the config
        // arrives.
        ReflectionHelpers.setStaticField(HiddenIconManager.class, "instance", null);
        deliver("{\"type\":\"online_config\",\"deny_store\":\"wostore;default\"}");
        // The value is split on semicolons into channel names.
        assertEquals(Set.of("wostore", "default"), denyStores());
    }

    /** Values that fit no rule keep the site; a market URL replaces; a non-http proxy falls back. */
    @Test
    public void unfitConfigValuesFallBack() throws Exception {
        // Delivered before startMain, so the home page is built with these values already stored.
        deliver("{\"type\":\"online_config\",\"url_sina\":\"none\",\"url_qqnews\":\"yurl;T\",\"url_fhw\":\"ftp://f/\","
                + "\"url_sohu\":\"market://details?id=a.b\",\"dl_proxy\":\"ftp://p.example/\"}");
        startMain();
        // Page 1 still has four sites; none was removed.
        assertEquals(4, grid(1).getCount());
        // The value none fits no rule, so the built-in address stays.
        assertEquals("http://sina.cn/", site(1, 0).url);
        // yurl with only a title and no URL changes neither the title nor the URL.
        assertEquals("腾讯", site(1, 1).title);
        assertEquals("http://info.3g.qq.com/g/s?aid=index&g_ut=3", site(1, 1).url);
        // An ftp URL is refused, and the site keeps its address.
        assertEquals("http://i.ifeng.com/", site(1, 2).url);
        // A market: URL replaces the address.
        assertEquals("market://details?id=a.b", site(1, 3).url);
        menu(R.id.menuSetting);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, nextStartedActivity()).setup().get();
        click(s.findViewById(R.id.app_detail));
        // The ftp proxy is refused, so the link falls back to the built-in market page without
        // channel parameters.
        assertEquals("http://m.vendor.example/yd/market/index.jsp", main.getCurrentWebView().getUrl());
    }

    private Set<?> denyStores() {
        // Reads the manager's private denyStores field.
        return ReflectionHelpers.getField(HiddenIconManager.getInstance(), "denyStores");
    }

    private AdapterView<?> grid(int page) {
        ViewGroup flipper = main.findViewById(R.id.mainFlipper);
        // The flipper's child at that index is one home page, and its mainGrid lists the sites.
        return flipper.getChildAt(page).findViewById(R.id.mainGrid);
    }

    private SiteEntry site(int page, int position) {
        return (SiteEntry) grid(page).getItemAtPosition(position);
    }

    private android.view.View gridChild(int page, int position) {
        // Returns the tap target inside the grid cell, not the cell itself.
        return grid(page).getChildAt(position).findViewById(R.id.tabItemBg);
    }

    /** The recorded payloads as "type:id". */
    private static List<String> records() {
        List<String> out = new ArrayList<>();
        for (JSONObject o : AppUpdater.records) {
            // Missing keys read as empty strings.
            out.add(o.optString("type") + ":" + o.optString("id"));
        }
        return out;
    }

    /** Runs a payload through the SDK's dispatcher as the SDK does. */
    private void deliver(String json) throws Exception {
        ((Runnable) ReflectionHelpers.callConstructor(Class.forName("unnamed.ReportMessageHandler"),
                ClassParameter.from(Context.class, app), ClassParameter.from(JSONObject.class, new JSONObject(json)))).run();
        // Running the looper afterward performs whatever the handler posted, such as showing the
        // update dialog.
        idle();
    }
}
