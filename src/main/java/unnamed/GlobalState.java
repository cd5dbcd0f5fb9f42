/*
 * Static fields that carry state between the main activity and its separate listener classes: the
 * activity itself, the current long-press menu's details, pending media and upload requests, and
 * the bookmark choice. The values live as long as the process, and reset puts all of them back to
 * their defaults.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.talsaro.browser.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the main screen and its listeners.
 */
public final class GlobalState {

    /**
     * Listeners such as BookmarkOpenClickListener and BookmarkDeleteListener reach the main screen
     * through this field, so it must be set before they run.
     */
    public static MainActivity mainActivity;

    /** Long-press menu: the hit type, or 997-999 for the app's own menus. */
    public static int longTouchType;
    /** Long-press menu: the link or image URL. */
    public static String longTouchUrl;
    /** Long-press menu: the title. */
    public static String longTouchTitle;
    /** Long-press menu: the site id, or the page URL for sharing. */
    public static String longTouchExtra;
    /** Long-press menu: the bookmark _id. */
    public static int longTouchBookmarkId;
    /** The long-pressed bookmark row. */
    public static int longTouchBookmarkPosition;
    /** The long-pressed site's icon resource. */
    public static int longTouchIconId;
    /** The link URL the page reported for the last long press. */
    public static String lastRequestUrl;
    /** Set by copy-text: the next long press is left to the page once. */
    public static boolean skipNextLongTouch;

    /** Media download: the MIME type, URL and content length for the play-or-download dialog. */
    public static String mediaMimeType;
    public static String mediaUrl;
    public static long mediaContentLength;

    /** The page's file chooser callback, waiting for the chosen file. */
    public static ValueCallback<Uri> uploadCallback;

    /** The bookmarks chosen on the bookmarks screen. */
    public static List<String> chosenBookmarkIds = new ArrayList<String>();

    /** Puts every value back to its default. */
    public static void reset() {
        mainActivity = null;
        longTouchType = 0;
        longTouchUrl = null;
        longTouchTitle = null;
        longTouchExtra = null;
        longTouchBookmarkId = 0;
        longTouchBookmarkPosition = 0;
        longTouchIconId = 0;
        lastRequestUrl = null;
        skipNextLongTouch = false;
        mediaMimeType = null;
        mediaUrl = null;
        mediaContentLength = 0;
        uploadCallback = null;
        // The list is cleared rather than replaced, so any code holding it keeps the same list
        // object.
        chosenBookmarkIds.clear();
    }
}
