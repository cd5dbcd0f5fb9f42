/*
 * Drives the browser's download flow end to end under Robolectric. A page's download hook raises a
 * dialog, and a button press adds a task to DownloadManager. Its worker thread fetches from a
 * local HttpServer while the list screen shows the task's row. The server records every Range
 * header in ranges and holds each response on the gate latch, so a test can check state before any
 * byte arrives. await polls until both the task status and the worker's idle wait line up. Then
 * the tests inspect the saved file, the rows, the dl_new_list table and the started intents.
 */
package com.talsaro.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import com.talsaro.browser.ui.DownloadActivity;
import ikey.ayukyo.qlbrowser.R;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import unnamed.DatabaseManager;
import unnamed.DownloadManager;
import unnamed.DownloadStatus;
import unnamed.DownloadTask;
import unnamed.StoragePaths;

/** Downloads and their rules, against a server on 127.0.0.1. */
public class DownloadTest extends AppTestBase {

    /**
     * Body of every response; 10000 bytes is shown as 9.77K because 10000 / 1024 = 9.765625.
     */
    static final byte[] DATA = new byte[10000];
    static final String APK = "application/vnd.android.package-archive";

    static {
        // Each byte is i * 7 cut to a byte, so the content varies and a resumed file that repeats
        // or skips bytes fails the array compare; index 40 gives 280, stored as 24.
        for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) (i * 7);
    }

    HttpServer server;
    String base;
    /**
     * The Range header of each request in arrival order, the text "null" when absent;
     * copy-on-write because the server thread adds while the test thread reads.
     */
    final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Count 0 by default, so responses go out at once; a test swaps in a latch of 1 to hold the
     * server, and volatile lets the server thread see the new latch.
     */
    volatile CountDownLatch gate = new CountDownLatch(0);

    /** /chunk* is sent chunked, /cut* stops after 6000 of 10000 bytes, a Range gets a 206. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            try {
                // Waits at most 10 seconds, so a latch never counted down delays a response but
                // cannot hang the run; an interrupt drops the exchange without any response.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            String path = ex.getRequestURI().getPath();
            OutputStream out = ex.getResponseBody();
            if (range != null) {
                // Every non-digit is stripped, so "bytes=6000-" becomes 6000; the 206 body is the
                // remainder, 10000 - 6000 = 4000 bytes.
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                ex.sendResponseHeaders(206, DATA.length - from);
                out.write(DATA, from, DATA.length - from);
            } else {
                // A length of 0 makes the JDK server use chunked encoding, so /chunk paths carry
                // no Content-Length.
                ex.sendResponseHeaders(200, path.startsWith("/chunk") ? 0 : DATA.length);
                // For /cut the declared length is 10000 but only 6000 bytes are written before the
                // close, so the body ends short of its declared length.
                out.write(DATA, 0, path.startsWith("/cut") ? 6000 : DATA.length);
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        startMain();
        // StoragePaths keeps the folder of the test that loaded it first.
        new File(StoragePaths.getDownloadDir()).mkdirs();
        // DownloadManager's list outlives a test; its tasks of earlier tests go.
        DownloadManager.deleteAll();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes at once without waiting for open exchanges to end.
        server.stop(0);
    }

    /** The page's download hook, as the WebView engine calls it. */
    void pageDownload(String path, String mime) {
        // Calls the listener the app set on the current WebView directly, passing DATA.length as
        // contentLength so the dialog can show a size before any request; idle runs the posted
        // work that shows the dialog.
        shadowOf(main.getCurrentWebView()).getDownloadListener()
                .onDownloadStart(base + path, "UA", null, mime, DATA.length);
        idle();
    }

    static void press(int which) {
        // which is a DialogInterface.BUTTON_* constant; acts on the latest dialog, so it must
        // follow the call that shows one.
        click(((AlertDialog) latestDialog()).getButton(which));
    }

    /** Opens the screen the app asked for, which must be the download list. */
    DownloadActivity openedList() {
        // Takes the next intent from the started-activity queue, so an earlier intent left unread
        // makes this check fail.
        Intent intent = nextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the list screen from that very intent and runs it to the resumed state; idle lets
        // its list fill.
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        idle();
        return a;
    }

    DownloadTask task(String path) {
        // Entries are keyed by the full URL; getEntry gives null for an unknown URL, so calling
        // this before the task exists throws.
        return DownloadManager.getEntry(base + path).task;
    }

    /** Polls (bounded) for the worker thread to bring the task to the status. */
    static void await(DownloadTask t, DownloadStatus s) throws InterruptedException {
        // then until the worker, done with the task (installer, gallery), waits for the next one
        Thread worker = org.robolectric.util.ReflectionHelpers.getStaticField(DownloadManager.class, "worker");
        // Up to 100 rounds of 100 ms, about 10 seconds, looping while the status differs or the
        // worker is not parked; idle each round runs the UI work the worker posted.
        for (int i = 0; i < 100 && (t.status != s || worker.getState() != Thread.State.WAITING); i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
        // Fails with the last status seen if the bound ran out.
        assertEquals(s, t.status);
    }

    static View row(DownloadActivity a, int i) {
        // getChildAt counts laid-out children, so i is a visible row, valid while the list fits on
        // screen.
        return ((ListView) a.findViewById(R.id.downloadList)).getChildAt(i);
    }

    static String rowText(DownloadActivity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.downloadStatus)).getText().toString();
    }

    static void tapRow(DownloadActivity a, int i) {
        ListView list = a.findViewById(R.id.downloadList);
        // Fires the item click listener as a tap would, with position and id both i.
        list.performItemClick(row(a, i), i, i);
        idle();
    }

    static int rows() {
        // Counts every stored task row; try-with-resources closes the cursor.
        try (Cursor c = DatabaseManager.getInstance().db.rawQuery("select * from dl_new_list", null)) {
            return c.getCount();
        }
    }

    static File file(DownloadTask t) {
        // Where the task saved its bytes: its directory plus the stored name, which can differ
        // from the URL's last segment when an extension is added.
        return new File(t.absolutePath, t.storeName);
    }

    @Test
    public void pageDownloadAsksThenFetchesListsAndOpens() throws Exception {
        // The APK mime type picks the program label in the dialog.
        pageDownload("/files/app.apk", APK);
        String msg = shadowOf((AlertDialog) latestDialog()).getMessage().toString();
        // 9.77K is the hook's 10000 bytes through formatSize.
        assertTrue(msg, msg.contains("名称 : app.apk") && msg.contains("类型 : 程序软件") && msg.contains("大小 : 9.77K"));
        gate = new CountDownLatch(1); // held until the list is open
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive press both adds the task and asks for the list screen.
        DownloadActivity list = openedList();
        DownloadTask t = task("/files/app.apk");
        // Released only after the list is built, so the row first appears before any progress.
        gate.countDown();
        await(t, DownloadStatus.SUCC);
        assertArrayEquals(DATA, Files.readAllBytes(file(t).toPath()));
        assertEquals("下载完成 9.77K/9.77K", rowText(list, 0));
        assertEquals(100, ((ProgressBar) row(list, 0).findViewById(R.id.downloadProgress)).getProgress());
        // finished APK: handed to the installer, and a tap on its row opens it again
        Uri uri = Uri.fromFile(file(t));
        // The installer intent is started by the worker after success, queued behind the list
        // intent that openedList already took.
        Intent install = nextStartedActivity();
        assertEquals(APK, install.getType());
        assertEquals(uri, install.getData());
        // A tap on a finished row starts ACTION_VIEW on the same file URI.
        tapRow(list, 0);
        Intent open = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(uri, open.getData());
    }

    /** A new task lists its size and creation time before any response; a repeat only toasts. */
    @Test
    public void newTaskSizeAndTimeAndRepeatToast() throws Exception {
        // Held before the request, so the row is checked while no response has come and the size
        // can only come from the hook's contentLength.
        gate = new CountDownLatch(1);
        // createTime must fall between this clock and the one taken after the press.
        long t0 = System.currentTimeMillis();
        pageDownload("/a.zip", "application/zip");
        press(DialogInterface.BUTTON_POSITIVE);
        long t1 = System.currentTimeMillis();
        DownloadActivity list = openedList();
        DownloadTask t = task("/a.zip");
        // The row ends with the total from contentLength, whatever downloaded amount comes before
        // the slash.
        assertTrue(rowText(list, 0), rowText(list, 0).endsWith("/9.77K"));
        try (Cursor c = DatabaseManager.getInstance().db.rawQuery(
                "select fsize, createTime from dl_new_list where url=?", new String[] {base + "/a.zip"})) {
            assertTrue(c.moveToFirst());
            // fsize holds the raw byte count, not the formatted size.
            assertEquals(DATA.length, c.getLong(0));
            assertEquals(t.createTime, c.getLong(1));
        }
        assertTrue(t.createTime >= t0 && t.createTime <= t1);
        // Same URL again: the manager finds the existing entry, toasts, starts no screen and adds
        // no task.
        pageDownload("/a.zip", "application/zip");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("该下载任务已经存在，没必要重复下载。", lastToast());
        assertNull(nextStartedActivity());
        assertEquals(1, DownloadManager.getTaskList().size());
        // Frees the held response so the task ends and the worker waits again before the next
        // test's deleteAll.
        gate.countDown();
        await(t, DownloadStatus.SUCC);
    }

    /** Unknown length: read to the end of the stream, a full bar when done; an image gets its extension and the gallery. */
    @Test
    public void chunkedImageSavedWholeAndGoesToGallery() throws Exception {
        // The hook still passes 10000, but the response is chunked.
        pageDownload("/chunk/pic", "image/png");
        press(DialogInterface.BUTTON_POSITIVE);
        DownloadActivity list = openedList();
        DownloadTask t = task("/chunk/pic");
        await(t, DownloadStatus.SUCC);
        // The name from the path gains .png from the image/png mime.
        assertEquals("pic.png", t.storeName);
        assertArrayEquals(DATA, Files.readAllBytes(file(t).toPath()));
        // The total comes from the response, which has no length here, so it formats as for -1,
        // while the 9.77K downloaded is counted from the bytes read.
        assertEquals("下载完成 9.77K/未知", rowText(list, 0));
        // The bar is set to full on success even with no known total.
        assertEquals(100, ((ProgressBar) row(list, 0).findViewById(R.id.downloadProgress)).getProgress());
        // The first insert the content resolver saw went to the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        tapRow(list, 0);
        Intent open = nextStartedActivity();
        // An image opens with its mime type as well as the file URI.
        assertEquals("image/png", open.getType());
        assertEquals(Uri.fromFile(file(t)), open.getData());
    }

    /** A cut-off download fails and can't open; retry resumes with Range; delete drops row and file. */
    @Test
    public void failedTaskRetriesWithRangeThenDeletes() throws Exception {
        pageDownload("/cut.zip", "application/zip");
        press(DialogInterface.BUTTON_POSITIVE);
        DownloadActivity list = openedList();
        DownloadTask t = task("/cut.zip");
        // The server cut the body at 6000 bytes, so the worker ends in the error state.
        await(t, DownloadStatus.STOP_ERROR);
        assertTrue(rowText(list, 0), rowText(list, 0).startsWith("下载失败"));
        // Bytes kept on disk; the retry must ask for the rest from here.
        long part = file(t).length();
        assertTrue(part > 0 && part < DATA.length);
        // A tap on an unfinished row only toasts and starts nothing.
        tapRow(list, 0);
        assertEquals("该文件没有下载完。", lastToast());
        // The switcher button restarts the failed task.
        click(row(list, 0).findViewById(R.id.downloadSwitcher));
        await(t, DownloadStatus.SUCC);
        // ranges.get(0) is "null" from the first full request; the second asks from the part's
        // length, e.g. bytes=6000- when all 6000 bytes were kept.
        assertEquals("bytes=" + part + "-", ranges.get(1));
        // The 206 remainder appended to the part gives back exactly DATA, which checks both the
        // offset and the append.
        assertArrayEquals(DATA, Files.readAllBytes(file(t).toPath()));
        assertEquals("下载完成 9.77K/9.77K", rowText(list, 0));
        // Delete removes the list row, the file and the table row together.
        click(row(list, 0).findViewById(R.id.downloadDel));
        assertEquals(0, ((ListView) list.findViewById(R.id.downloadList)).getAdapter().getCount());
        assertFalse(file(t).exists());
        assertEquals(0, rows());
    }

    /** Audio and video ask: play online (a viewer), download (a task), or cancel (nothing). */
    @Test
    public void mediaAsksPlayOnlineDownloadOrCancel() throws Exception {
        pageDownload("/v.mp4", "video/mp4");
        // A video mime asks how to play instead of the download confirm.
        assertEquals("请选择播放方式：", shadowOf((AlertDialog) latestDialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent play = nextStartedActivity();
        assertEquals(Uri.parse(base + "/v.mp4"), play.getData());
        assertEquals("video/*", play.getType());
        pageDownload("/v.mp4", "video/mp4");
        // Negative cancels: no intent and no manager entry for the URL.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStartedActivity());
        assertNull(DownloadManager.getEntry(base + "/v.mp4"));
        pageDownload("/v.mp4", "video/mp4");
        // Neutral downloads: a task that keeps the page's mime.
        press(DialogInterface.BUTTON_NEUTRAL);
        openedList();
        DownloadTask t = task("/v.mp4");
        assertEquals("video/mp4", t.mime);
        await(t, DownloadStatus.SUCC);
        assertEquals(DATA.length, file(t).length());
    }

    @Test
    public void clearAllAsksThenDeletesFilesAndRows() throws Exception {
        pageDownload("/b.zip", "application/zip");
        press(DialogInterface.BUTTON_POSITIVE);
        DownloadActivity list = openedList();
        DownloadTask t = task("/b.zip");
        await(t, DownloadStatus.SUCC);
        // The clear button asks before deleting anything.
        click(list.findViewById(R.id.clearDownloadList));
        assertEquals("点\"确定\"将删除所有文件。", shadowOf((AlertDialog) latestDialog()).getMessage());
        // Negative keeps the file on disk.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file(t).exists());
        click(list.findViewById(R.id.clearDownloadList));
        // Positive deletes every file, list row and table row, then toasts.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除完毕", lastToast());
        assertFalse(file(t).exists());
        assertEquals(0, ((ListView) list.findViewById(R.id.downloadList)).getAdapter().getCount());
        assertEquals(0, rows());
    }
}
