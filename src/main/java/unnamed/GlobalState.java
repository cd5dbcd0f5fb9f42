package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.talsaro.browser.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the main screen and its listeners. Several fields hold values other than
 * their names say; the notes tell what the callers put there.
 */
public final class GlobalState {

    public static MainActivity mainActivity;

    /** Long-press menu: the hit type, or 997-999 for the app's own menus. */
    public static int progress;
    /** Long-press menu: the link or image URL. */
    public static String mimeType;
    /** Long-press menu: the title. */
    public static String fileName;
    /** Long-press menu: the site id, or the page URL for sharing. */
    public static String contentDisposition;
    /** Long-press menu: the bookmark _id. */
    public static int sdkFlag;
    /** The long-pressed bookmark row. */
    public static int cachedMode;
    /** The long-pressed site's icon resource. */
    public static int dbVersion;
    /** The link URL the page reported for the last long press. */
    public static String lastRequestUrl;
    /** Set by copy-text: the next long press is left to the page once. */
    public static boolean isLoading;

    /** Media download: the MIME type, URL and content length for the play-or-download dialog. */
    public static String downloadUrl;
    public static String downloadPath;
    public static long startTime;

    /** The page's file chooser callback, waiting for the chosen file. */
    public static ValueCallback<Uri> uploadCallback;

    /** The bookmarks chosen on the bookmarks screen. */
    public static List<String> pendingUrls = new ArrayList<String>();

    /** Puts every value back to its default. */
    public static void reset() {
        mainActivity = null;
        progress = 0;
        mimeType = null;
        fileName = null;
        contentDisposition = null;
        sdkFlag = 0;
        cachedMode = 0;
        dbVersion = 0;
        lastRequestUrl = null;
        isLoading = false;
        downloadUrl = null;
        downloadPath = null;
        startTime = 0;
        uploadCallback = null;
        pendingUrls.clear();
    }
}
