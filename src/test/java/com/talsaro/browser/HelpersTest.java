/*
 * Checks the app's static helpers one rule at a time, most without any activity. It covers
 * splitting and abbreviating, size formatting, search history trimming, bookmark backup to XML,
 * sid saving, RSA encryption, wifi address caching, manifest metadata, notifications, thumbnails
 * and page filtering. Several helpers cache values in static fields on first use, so tests reset
 * those fields through ReflectionHelpers to act like a fresh start. Tests that need the main
 * activity or its WebView call startMain first.
 */
package com.talsaro.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import com.talsaro.browser.ui.MainActivity;
import com.talsaro.browser.ui.SettingActivity;
import ikey.ayukyo.qlbrowser.R;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.List;
import javax.crypto.Cipher;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import unnamed.AppMetaInfo;
import unnamed.AppSignatureInfo;
import unnamed.BookmarkItem;
import unnamed.BookmarkManager;
import unnamed.DatabaseManager;
import unnamed.DownloadManager;
import unnamed.NotificationHelper;
import unnamed.PageFilter;
import unnamed.RsaCipher;
import unnamed.SearchHistory;
import unnamed.SearchRecord;
import unnamed.SidStore;
import unnamed.StoragePaths;
import unnamed.ThumbnailCache;
import unnamed.UrlFilter;
import unnamed.WifiMacAddress;

/** The public helpers and their rules. */
public class HelpersTest extends AppTestBase {

    /** StoragePaths fixes the SD card state when first loaded; here it is mounted. */
    @Before
    public void mountSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void urlFilterSplitsAndAbbreviates() {
        // Empty pieces between delimiters stay but trailing ones go: "a,,b,," gives a, an empty
        // string and b.
        assertArrayEquals(new String[] {"a", "", "b"}, UrlFilter.splitByDelimiter("a,,b,,", ","));
        // The delimiter may be several characters and is removed by the split.
        assertArrayEquals(new String[] {"market://details?", "a.b"}, UrlFilter.splitByDelimiter("market://details?id=a.b", "id="));
        assertArrayEquals(new String[] {"x"}, UrlFilter.splitByDelimiter("x", ";"));
        // Empty input gives an empty array, while a null input or an empty delimiter gives null.
        assertArrayEquals(new String[0], UrlFilter.splitByDelimiter("", ";"));
        assertNull(UrlFilter.splitByDelimiter(null, ";"));
        assertNull(UrlFilter.splitByDelimiter("a", ""));

        assertEquals("", UrlFilter.abbreviateTitle(null));
        // Titles up to 8 characters pass unchanged; 9 keep the first 5 plus three dots, still 8 in
        // all.
        assertEquals("12345678", UrlFilter.abbreviateTitle("12345678"));
        assertEquals("12345...", UrlFilter.abbreviateTitle("123456789"));
        String url128 = "h".repeat(128);
        // 128 characters is the longest URL left unchanged.
        assertEquals(url128, UrlFilter.abbreviateUrl(url128));
        String url129 = "a".repeat(64) + "m" + "z".repeat(64);
        // Past 128 the middle goes: the first 64 and last 64 characters stay, joined by six dots,
        // so the single middle 'm' of this 129-character URL is dropped.
        assertEquals("a".repeat(64) + "......" + "z".repeat(64), UrlFilter.abbreviateUrl(url129));
        assertEquals("", UrlFilter.abbreviateUrl(null));
    }

    @Test
    public void formatSizeUnits() {
        // -1, an unknown length, formats as the unknown label.
        assertEquals("未知", DownloadManager.formatSize(-1));
        assertEquals("0", DownloadManager.formatSize(0));
        // Below 1024 the plain byte count, with no unit or decimals.
        assertEquals("1023", DownloadManager.formatSize(1023));
        assertEquals("1.00K", DownloadManager.formatSize(1024));
        // From 1024 up, the value over the unit size with two decimals: 1536 / 1024 = 1.50K.
        assertEquals("1.50K", DownloadManager.formatSize(1536));
        assertEquals("1.00M", DownloadManager.formatSize(1L << 20));
        // (9 << 20) / 4 bytes is 2.25 times 1 << 20.
        assertEquals("2.25M", DownloadManager.formatSize((9L << 20) / 4));
        assertEquals("1.00G", DownloadManager.formatSize(1L << 30));
        // 7 << 29 is 3.5 times 1 << 30.
        assertEquals("3.50G", DownloadManager.formatSize(7L << 29));
    }

    /** getAll lists newest first; 30 are kept, also across a restart that reloads the ids. */
    @Test
    public void searchHistoryKeepsThirtyNewestFirst() {
        // Thirty entries w1 to w30, with type i % 2 alternating 1 and 0.
        for (int i = 1; i <= 30; i++) {
            SearchHistory.getInstance().add("w" + i, i % 2);
        }
        // Dropping the singleton forces a reload from the database, so the stored ids and count
        // must carry over.
        ReflectionHelpers.setStaticField(SearchHistory.class, "instance", null); // the app starts again
        // The 31st add pushes out the oldest, w1.
        SearchHistory.getInstance().add("w31", 0);
        List<?> all = SearchHistory.getAll();
        assertEquals(30, all.size());
        SearchRecord newest = (SearchRecord) all.get(0);
        assertEquals("w31", newest.word);
        assertEquals(0, newest.type);
        // The oldest left is w2, whose type is 2 % 2 = 0.
        assertEquals("w2", ((SearchRecord) all.get(29)).word);
        assertEquals(0, ((SearchRecord) all.get(29)).type);
        // Just below the new entry is the last one added before the restart.
        assertEquals("w30", ((SearchRecord) all.get(1)).word);
    }

    /** The backup keeps titles (markup too) and times; a bad version or a missing file imports nothing and fails. */
    @Test
    public void bookmarkXmlExportAndImport() throws Exception {
        startMain();
        BookmarkManager bm = BookmarkManager.getInstance();
        // An ampersand and markup in the title prove the XML writer escapes them and the reader
        // restores them.
        bm.addBookmark("http://a.example/?x=1&y=2", "A & <b>", 7L, false);
        // An empty title is listed as the untitled label.
        bm.addBookmark("http://b.example/", "", 0L, false);
        List<?> user = BookmarkManager.getUserBookmarks();
        assertEquals(2, user.size());
        // The second-added bookmark comes first in this list.
        assertEquals("无标题", ((BookmarkItem) user.get(0)).title);
        assertEquals("A & <b>", ((BookmarkItem) user.get(1)).title);

        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The directory is made and any old file removed, so the first import finds no backup.
        File xml = new File(StoragePaths.getBookmarkPath(), "bookmark.xml");
        xml.getParentFile().mkdirs();
        xml.delete();
        importBackup(s);
        assertEquals("导入书签失败，未找到备份文件", lastToast());
        // Export asks to confirm, then writes the file.
        click(s.findViewById(R.id.export_bm));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("导出书签成功", lastToast());
        String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        // The root carries version 1, which import checks.
        assertTrue(text, text.contains("<bookmarks ver=\"1\">"));
        // Emptying the table directly leaves the import as the only source of restored rows.
        DatabaseManager.getInstance().db.delete("bookmark", null, null);
        importBackup(s);
        assertEquals("导入书签成功", lastToast());
        user = BookmarkManager.getUserBookmarks();
        assertEquals(2, user.size());
        BookmarkItem a = (BookmarkItem) user.get(1);
        assertEquals("http://a.example/?x=1&y=2", a.url);
        assertEquals("A & <b>", a.title);
        // updateTime 7 survives the round trip, not only the url and title.
        assertEquals(7L, a.updateTime);

        DatabaseManager.getInstance().db.delete("bookmark", null, null);
        // Same content with version 2: import rejects the whole file and adds nothing.
        Files.write(xml.toPath(), text.replace("ver=\"1\"", "ver=\"2\"").getBytes(StandardCharsets.UTF_8));
        importBackup(s);
        assertEquals("导入书签失败", lastToast());
        assertEquals(0, BookmarkManager.getUserBookmarks().size());
        // A valid root with no entries still counts as a success.
        Files.write(xml.toPath(), "<bookmarks ver=\"1\"></bookmarks>".getBytes(StandardCharsets.UTF_8));
        importBackup(s);
        assertEquals("导入书签成功", lastToast());
    }

    private void importBackup(SettingActivity s) {
        click(s.findViewById(R.id.import_bm));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void press(int which) {
        // Button of the most recent alert dialog.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    /** A sid needs 24 characters before the first '&' or '#'; only a changed one is written. */
    @Test
    public void sidLengthAndCutRules() {
        // Cached sid reset to empty, so earlier tests do not decide what counts as a change.
        ReflectionHelpers.setStaticField(SidStore.class, "sid", ""); // as loaded from a new database
        // A null sid is ignored.
        SidStore.saveSid(null);
        // One character short of the required 24, so the sid stays empty.
        SidStore.saveSid("abcdefghijklmnopqrstuvw"); // 23
        assertEquals("", SidStore.getSid());
        // Cut at the first '#' or '&', here the '#', leaving exactly 24 characters.
        SidStore.saveSid("abcdefghijklmnopqrstuvwx#top&a=1");
        assertEquals("abcdefghijklmnopqrstuvwx", SidStore.getSid());
        // The same value is written to row 1 of gsid.
        assertEquals("abcdefghijklmnopqrstuvwx", gsid("sidStr"));
        // Marks the stored row, so any rewrite would show as a changed updateTime.
        DatabaseManager.getInstance().db.execSQL("update gsid set updateTime=1 where _id=1");
        // Cut at '&' this gives the same 24 characters as stored, so nothing is written and
        // updateTime stays 1.
        SidStore.saveSid("abcdefghijklmnopqrstuvwx&b=2");
        assertEquals("1", gsid("updateTime"));
    }

    private static String gsid(String column) {
        // The column name is spliced into the SQL; only the fixed names used here are passed.
        try (Cursor c = DatabaseManager.getInstance().db.rawQuery("select " + column + " from gsid where _id=1", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Encrypts with the given X.509 public key (PKCS#1); too long data or a bad key give null. */
    @Test
    public void rsaEncryptsForThePrivateKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte blocks.
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        RsaCipher rsa = new RsaCipher(pair.getPublic().getEncoded());
        byte[] data = "sid=123".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = rsa.encrypt(data);
        assertEquals(128, sealed.length);
        // Decrypting with the JDK's PKCS#1 v1.5 cipher proves the helper's output uses that
        // scheme.
        Cipher dec = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        dec.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(data, dec.doFinal(sealed));
        // PKCS#1 v1.5 padding takes 11 bytes, so 128 - 11 = 117 is the largest input for one
        // block; 118 gives null rather than a split.
        assertEquals(128, rsa.encrypt(new byte[117]).length);
        assertNull(rsa.encrypt(new byte[118]));
        // Three bytes are no valid X.509 key, so encrypt gives null instead of throwing.
        assertNull(new RsaCipher(new byte[] {1, 2, 3}).encrypt(data));
    }

    /** Read once with the wifi permission; without it, or with no address, the placeholder. */
    @Test
    public void wifiMacAddressIsReadOnce() {
        // Without the permission the placeholder comes back, and it is cached.
        shadowOf(app).denyPermissions("android.permission.ACCESS_WIFI_STATE");
        assertEquals("00-00-00-00-00-00", WifiMacAddress.getMacAddress());
        shadowOf(app).grantPermissions("android.permission.ACCESS_WIFI_STATE");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("11:22:33:44:55:66");
        // Even after the grant and a set address, the cached placeholder is returned.
        assertEquals("00-00-00-00-00-00", WifiMacAddress.getMacAddress());
        // Clearing the cache makes the next call read the wifi info.
        ReflectionHelpers.setStaticField(WifiMacAddress.class, "macAddress", null);
        assertEquals("11:22:33:44:55:66", WifiMacAddress.getMacAddress());
    }

    /** The manifest's channel; the meta line of the package; another package than the maker's counts as tampered. */
    @Test
    public void appInfoFromTheManifest() throws Exception {
        assertEquals("default", AppSignatureInfo.getChannel());
        // MD5 of "pname=" plus the package name, as 32 lowercase hex digits; %032x keeps leading
        // zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("pname=ikey.ayukyo.qlbrowser".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), AppMetaInfo.getEncodedMetaInfo());
        assertTrue(AppMetaInfo.isTampered());
    }

    /** showNotification replaces notification 21 with one that opens the link. */
    @Test
    public void showNotificationOpensTheLink() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification under id 21 first, so a count of 1 below shows a replacement rather than
        // a second one.
        nm.notify(21, new Notification());
        NotificationHelper.showNotification("http://n.example/", "ticker", "title", "text");
        assertEquals(1, shadowOf(nm).size());
        assertEquals("ticker", shadowOf(nm).getNotification(21).tickerText);
        Intent link = new Intent(app, MainActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.parse("http://n.example/"));
        // FLAG_NO_CREATE only finds an existing PendingIntent with request code 21 and an equal
        // intent, so a result shows the notification built that exact intent.
        PendingIntent pi = PendingIntent.getActivity(app, 21, link, PendingIntent.FLAG_NO_CREATE);
        assertEquals(Uri.parse("http://n.example/"), shadowOf(pi).getSavedIntent().getData());
    }

    @Test
    public void thumbnailClearAllRecyclesAndEmpties() {
        startMain();
        // An 80x100 bitmap with size 40 comes out 40x40, so the thumbnail is square rather than
        // keeping the aspect ratio.
        ThumbnailCache.setThumbnail(0, Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888), 40);
        Bitmap thumb = ThumbnailCache.getThumbnail(0).thumbnail;
        assertEquals(40, thumb.getWidth());
        assertEquals(40, thumb.getHeight());
        // clearAll recycles each bitmap and leaves the slot with a null thumbnail.
        ThumbnailCache.clearAll();
        assertTrue(thumb.isRecycled());
        assertNull(ThumbnailCache.getThumbnail(0).thumbnail);
    }

    /** Null URLs pass; the second tianya prefix gets its script; a near miss gets none. */
    @Test
    public void pageFilterEdges() {
        startMain();
        // A null URL is not intercepted.
        assertNull(PageFilter.interceptAdRequest(null));
        // The last loaded URL before, to show the next two calls load nothing.
        String before = shadowOf(main.getCurrentWebView()).getLastLoadedUrl();
        PageFilter.injectHidingScript(main.getCurrentWebView(), null);
        // A URL matching no prefix gets no script.
        PageFilter.injectHidingScript(main.getCurrentWebView(), "http://sina.cn");
        assertEquals(before, shadowOf(main.getCurrentWebView()).getLastLoadedUrl());
        PageFilter.injectHidingScript(main.getCurrentWebView(), "http://www.tianya.cn/m/a");
        String js = shadowOf(main.getCurrentWebView()).getLastLoadedUrl();
        // A matching URL loads a javascript: URL ending in the hide call for the update element,
        // and the absent banner_top shows only this prefix's script was chosen.
        assertTrue(js, js.startsWith("javascript:") && js.endsWith("ydHiddenId(\"update\");"));
        assertFalse(js.contains("banner_top"));
    }
}
