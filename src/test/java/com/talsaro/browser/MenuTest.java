/*
 * Drives the main screen's menu through the helpers of AppTestBase (startMain, menu, click,
 * latestDialog, lastToast, nextStartedActivity). Each test checks a menu item's effect on the
 * outside world: the started activity, the toast text, rows in the bookmark table, preference
 * values, the clipboard, or the views held by the window manager. The tests share process-wide
 * state, namely DLApp.preferences, the DatabaseManager database, TextSizeSettings.textSize and the
 * WebViewPool views, so a test that depends on a starting value sets it before startMain. prepare
 * must be called after a dialog is shown again, before its labels are read.
 */
package com.talsaro.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings.TextSize;
import android.widget.ImageView;
import android.widget.TextView;
import com.talsaro.browser.ui.BookmarkActivity;
import com.talsaro.browser.ui.DownloadActivity;
import com.talsaro.browser.ui.HistoryActivity;
import com.talsaro.browser.ui.ScreenShotsActivity;
import com.talsaro.browser.ui.SettingActivity;
import com.talsaro.browser.util.DLApp;
import ikey.ayukyo.qlbrowser.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import unnamed.BrowserPrefs;
import unnamed.DatabaseManager;
import unnamed.StoragePaths;
import unnamed.TextSizeSettings;
import unnamed.ThumbnailCache;
import unnamed.WebViewPool;

/** The menu dialog, sharing and the screenshot, and the rules the menu items rest on. */
public class MenuTest extends AppTestBase {

    /**
     * Compares the class name of the component in the next intent recorded by the shadow
     * application with the expected screen.
     */
    private void assertStarts(Class<?> screen) {
        assertEquals(screen.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Robolectric's showDialog prepares a dialog only when it makes it; Android prepares it at each
     * showing, so the test does that for the dialog just shown.
     */
    static void prepare(com.talsaro.browser.ui.MainActivity main, int id) {
        // onPrepareDialog is called by reflection because it is protected, and it is given the
        // dialog that is showing now.
        ReflectionHelpers.callInstanceMethod(main, "onPrepareDialog",
                ReflectionHelpers.ClassParameter.from(int.class, id),
                ReflectionHelpers.ClassParameter.from(Dialog.class, latestDialog()));
    }

    private String clip() {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the legacy getText reads what the
        // copy action put there.
        return ((ClipboardManager) app.getSystemService("clipboard")).getText().toString();
    }

    private int bookmarkRows(String url) {
        // Counts the bookmark rows with exactly this URL, so the count shows both whether a row
        // was added and whether a repeat was refused.
        return (int) android.database.DatabaseUtils.queryNumEntries(DatabaseManager.getInstance().db,
                "bookmark", "url=?", new String[] {url});
    }

    @Test
    public void menuItemsOpenScreensAndActOnThePage() {
        startMain();
        main.onMenuOpened(0, null); // the options menu shows the menu dialog instead
        assertTrue(latestDialog().isShowing());
        // Closing the menu dialog means that each later latestDialog call returns the dialog
        // opened by the next step.
        latestDialog().dismiss();
        menu(R.id.menuHistory);
        assertStarts(HistoryActivity.class);
        menu(R.id.menuDownload);
        assertStarts(DownloadActivity.class);
        menu(R.id.menuBookmark);
        assertStarts(BookmarkActivity.class);
        menu(R.id.menuSetting);
        assertStarts(SettingActivity.class);

        // A real page is loaded first because the start page cannot be bookmarked (see
        // addBookmarkRefusesTheStartPageAndRepeats).
        main.loadUrl("http://a.example/");
        menu(R.id.menuAddBookmark);
        assertEquals("添加书签成功。", lastToast());
        assertEquals(1, bookmarkRows("http://a.example/"));
        menu(R.id.refresh);
        // The shadow counts reload calls, so exactly 1 shows that refresh reloaded the current
        // view once.
        assertEquals(1, shadowOf(main.getCurrentWebView()).getReloadInvocations());
        menu(R.id.enlarge);
        // The text size is kept under webview_font_size as the name of a WebSettings.TextSize
        // constant.
        assertEquals("LARGER", DLApp.preferences.getString("webview_font_size", null));
        menu(R.id.copytext);
        assertEquals(main.getString(R.string.copy_tips_2), lastToast());

        menu(R.id.menuProp);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The info message ends with the URL line, and the positive and neutral buttons below act
        // on that same URL.
        assertTrue(shadowOf(info).getMessage().toString().endsWith("网址：http://a.example/"));
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Button handlers may post work, so the looper is run before the clipboard is read.
        idle();
        assertEquals("http://a.example/", clip());
        info.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // The neutral button opens the share dialog, and its "other" entry must be visible.
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.long_touch_share_other).getVisibility());

        menu(R.id.menuQuit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareSendsThePageText() {
        startMain();
        main.loadUrl("http://a.example/");
        // Expected share text: the URL twice, then a fixed suffix, separated by single spaces.
        String text = "http://a.example/ http://a.example/ 【分享自轻灵浏览器】";
        menu(R.id.share);
        Dialog d = latestDialog();
        // The share dialog opened from the menu hides its copy entry.
        assertEquals(View.GONE, d.findViewById(R.id.long_touch_copy).getVisibility());
        click(d.findViewById(R.id.long_touch_share_weixin));
        Intent sent = nextStartedActivity();
        // A targeted share sets the package on the intent instead of going through a chooser.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        menu(R.id.share);
        click(latestDialog().findViewById(R.id.long_touch_share_other));
        // The "other" entry starts a chooser, so the real send intent is read from its
        // EXTRA_INTENT.
        Intent chosen = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, chosen.getStringExtra(Intent.EXTRA_TEXT));
        // With checkActivities on, an intent that resolves to nothing throws
        // ActivityNotFoundException, which the share code turns into a toast.
        shadowOf(app).checkActivities(true); // QQ is not installed
        menu(R.id.share);
        click(latestDialog().findViewById(R.id.long_touch_share_qq));
        assertEquals("没有安装QQ", lastToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotIsSavedShownAndShared() throws Exception {
        // The storage state is set to mounted before startMain so the screenshot path points to
        // usable external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startMain();
        File shot = new File(StoragePaths.getScreenshotPath());
        shot.getParentFile().mkdirs(); // the folder is made once per process, maybe in an earlier test's dir
        menu(R.id.screenShot);
        Intent show = nextStartedActivity();
        assertEquals(ScreenShotsActivity.class.getName(), show.getComponent().getClassName());
        try (FileInputStream in = new FileInputStream(shot)) {
            // The first two bytes of the file are checked against the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read()); // JPEG
        }
        // Drawn for real, a pixel white on the screen is white in the shot, not black.
        View root = main.getWindow().getDecorView(), home = main.findViewById(R.id.mainHomeView);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        home.getLocationInWindow(at);
        // The point is the centre column, 4 px above the home view's bottom edge. The screen is
        // read at that point plus the view's window offset, but the shot is read at it without the
        // offset, so the shot is taken to begin at the home view's top-left corner.
        int x = home.getWidth() / 2, y = home.getHeight() - 4;
        assertEquals(Color.WHITE, screen.getPixel(at[0] + x, at[1] + y));
        // Only the red channel is checked, against a threshold of 0xF0 rather than exact white, to
        // allow for JPEG loss.
        assertTrue(Color.red(BitmapFactory.decodeFile(shot.getPath()).getPixel(x, y)) > 0xF0);
        // The screenshot screen is built from the very intent the menu started, so it loads the
        // file just written.
        ScreenShotsActivity shots = Robolectric.buildActivity(ScreenShotsActivity.class, show).setup().get();
        ImageView image = shots.findViewById(R.id.shotsImage);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap() != null);

        // The media store's part: the stream for the inserted image (Robolectric gives its file).
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The shadow resolver returns this registered stream when the first image is inserted, so
        // stored receives the bytes of the saved picture.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), stored);
        click(shots.findViewById(R.id.saveShots));
        assertEquals("图片保存至 " + Environment.getExternalStorageDirectory() + "/Pictures 文件夹", lastToast());
        assertTrue(stored.size() > 0);
        click(shots.findViewById(R.id.shareShots));
        Intent shared = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing sends the screenshot file itself as a file URI.
        assertEquals(Uri.fromFile(shot), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        click(shots.findViewById(R.id.backFromShots));
        assertTrue(shots.isFinishing());
    }

    @Test
    public void textSizeStopsAtTheEndsKeptAndAppliedToAllWindows() {
        // The preference is written before startMain so the activity starts at LARGER, one step
        // below the top.
        DLApp.preferences.edit().putString("webview_font_size", "LARGER").commit();
        startMain();
        // This fills pool slot 1 so that the test can show the size change reaches every pooled
        // view, not only the current one.
        ThumbnailCache.prepareSlot(1, "http://b.example/");
        // Trace from LARGER: enlarge gives LARGEST, enlarge again hits the top, then four reduces
        // give LARGER, NORMAL, SMALLER and the bottom. The menu's range is therefore LARGEST down
        // to SMALLER.
        String[] expected = {"网页字体设置为：【最大】", "已经最大了，休息休息！", "网页字体设置为：【加大】",
                "网页字体设置为：【标准】", "网页字体设置为：【小码】", "已经最小了，休息休息！"};
        int[] items = {R.id.enlarge, R.id.enlarge, R.id.reduce, R.id.reduce, R.id.reduce, R.id.reduce};
        for (int i = 0; i < items.length; i++) {
            menu(items[i]);
            assertEquals(expected[i], lastToast());
        }
        assertEquals("SMALLER", DLApp.preferences.getString("webview_font_size", null));
        assertEquals(TextSize.SMALLER, WebViewPool.getView(0).getSettings().getTextSize());
        assertEquals(TextSize.SMALLER, WebViewPool.getView(1).getSettings().getTextSize());
        // The static is set directly to SMALLEST, below the menu's range, and enlarge then shows
        // the same toast as step 3 of the trace (NORMAL).
        TextSizeSettings.textSize = TextSize.SMALLEST;
        menu(R.id.enlarge);
        assertEquals("网页字体设置为：【标准】", lastToast());
    }

    @Test
    public void addBookmarkRefusesTheStartPageAndRepeats() {
        startMain();
        // Before any loadUrl the current page is the bundled start page, which is refused with
        // bm_tips_a and leaves no row.
        menu(R.id.menuAddBookmark);
        assertEquals(main.getString(R.string.bm_tips_a), lastToast());
        assertEquals(0, bookmarkRows("file:///android_asset/index.html"));
        main.loadUrl("http://a.example/");
        menu(R.id.menuAddBookmark);
        // The repeat is detected by URL, so the count stays at 1.
        menu(R.id.menuAddBookmark);
        assertEquals("书签已经存在，无需重复添加。", lastToast());
        assertEquals(1, bookmarkRows("http://a.example/"));
    }

    private static void touch(View v, int action, int x, int y) {
        // The event has down and event times of 0 and meta state 0; because it is dispatched
        // straight to the view, x and y are in the view's own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void fullScreenHidesTheBarAndTheDraggableButtonBringsItBack() {
        startMain();
        View bar = main.findViewById(R.id.controlbar);
        menu(R.id.menuFullScreen);
        // The shadow window manager lists the views that were added directly to the window, such
        // as the floating button.
        ShadowWindowManagerImpl wm = Shadow.extract(main.getSystemService("window"));
        // popupView is private, so it is read by reflection.
        View button = ReflectionHelpers.getField(main, "popupView");
        assertTrue(BrowserPrefs.isFullScreen());
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(wm.getViews().contains(button));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) button.getLayoutParams();
        touch(button, MotionEvent.ACTION_DOWN, 300, 400);
        touch(button, MotionEvent.ACTION_MOVE, 260, 370);
        // Trace: from (300, 400) to (260, 370) is dx -40 and dy -30, which becomes x 40 and y 30
        // from a start of 0.
        assertEquals(40, lp.x); // bottom-right gravity: moving left and up grows x and y
        assertEquals(30, lp.y);
        // The button is half transparent during a drag and returns to opaque on release.
        assertEquals(0.5f, lp.alpha, 0);
        touch(button, MotionEvent.ACTION_UP, 260, 370);
        assertEquals(1f, lp.alpha, 0);
        assertEquals(View.GONE, bar.getVisibility()); // the drag began outside the button
        // A down and up at the same point with no move counts as a tap: it brings the bar back and
        // hides the button.
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, button.getVisibility());

        click(main.findViewById(R.id.menuButton));
        // Without prepare, the reused dialog would still show the label from its first showing.
        prepare(main, 0);
        assertEquals("复屏", ((TextView) latestDialog().findViewById(R.id.menuFullScreen)).getText().toString());
        // A second tap on the full-screen item clears the preference, removes the button from the
        // window and shows the bar.
        click(latestDialog().findViewById(R.id.menuFullScreen));
        assertFalse(BrowserPrefs.isFullScreen());
        assertFalse(wm.getViews().contains(button));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
