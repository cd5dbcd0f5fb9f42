/*
 * Holds the browser's page views in a fixed nine-slot static array and offers lookups and bulk
 * actions over the open ones. createWebView only builds and sets up a view; callers put it in a
 * slot with setView and take it out with removeView, which also destroys it. An index outside 0 to
 * 8 throws ArrayIndexOutOfBoundsException. The current view belongs to MainActivity and is reached
 * through GlobalState, so those methods need the main activity set.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talsaro.browser.util.DLApp;
import com.talsaro.browser.webview.MyWebView;

/**
 * The nine window slots, numbered as in ThumbnailCache. An empty slot holds null.
 */
public final class WebViewPool {

    /**
     * AppTestBase replaces this array by reflection before each test.
     */
    private static MyWebView[] views = new MyWebView[9];

    /**
     * Makes a page view with the browser's clients and listeners and the current settings, then
     * loads url in it. The view is not put into a slot.
     */
    public static MyWebView createWebView(Context context, String url) {
        MyWebView webView = new MyWebView(context);
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
        webView.setDownloadListener(new DownloadHandler(webView));
        webView.setOnLongClickListener(new LongClickHandler());
        webView.setOnTouchListener(new PinchZoomListener());
        WebSettings settings = webView.getSettings();
        // PageFilter's hiding scripts need JavaScript.
        settings.setJavaScriptEnabled(true);
        // The text size is read from preferences once and cached in TextSizeSettings, and later
        // views reuse the cached value. A stored name that is not a WebSettings.TextSize constant
        // makes valueOf throw.
        if (TextSizeSettings.textSize == null) {
            String textSize = DLApp.preferences.getString("webview_font_size", "NORMAL");
            TextSizeSettings.textSize = WebSettings.TextSize.valueOf(textSize);
        }
        settings.setTextSize(TextSizeSettings.textSize);
        // Each new view starts with the stored no-pictures choice; NoPicCheckListener updates
        // views that are already open.
        settings.setBlockNetworkImage(BrowserPrefs.isNoPic());
        // Loading starts before the caller has put the view in a slot.
        webView.loadUrl(url);
        return webView;
    }

    public static MyWebView getView(int index) {
        return views[index];
    }

    public static void setView(int index, MyWebView webView) {
        views[index] = webView;
    }

    /** Empties the slot and destroys its view. */
    public static void removeView(int index) {
        if (views[index] != null) {
            // The view is destroyed before the slot is cleared, and it must not be used afterward.
            views[index].destroy();
            views[index] = null;
        }
    }

    /** The slot holding the view, or -1. */
    public static int indexOfView(WebView webView) {
        // Compares by identity.
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null && views[i] == webView) {
                return i;
            }
        }
        return -1;
    }

    /** The first open slot other than index, or -1. */
    public static int findOtherViewIndex(int index) {
        // The lowest-numbered other slot wins. Example: with slots 2 and 5 open, index 2 gives 5;
        // with only slot 2 open it gives -1.
        for (int i = 0; i < views.length; i++) {
            if (i != index && views[i] != null) {
                return i;
            }
        }
        return -1;
    }

    public static int countOpenViews() {
        int count = 0;
        for (MyWebView webView : views) {
            if (webView != null) {
                count++;
            }
        }
        return count;
    }

    /** MainActivity's current view. */
    public static MyWebView getCurrentView() {
        return GlobalState.mainActivity.getCurrentWebView();
    }

    public static boolean isCurrentView(WebView webView) {
        return webView == GlobalState.mainActivity.getCurrentWebView();
    }

    /** The view shows the start page. */
    public static boolean isHomePage(MyWebView webView) {
        // An exact string match against the bundled start page, so a query or fragment gives
        // false.
        return "file:///android_asset/index.html".equals(webView.getCurrentUrl());
    }

    /** Applies the text size to every open view. */
    public static void setTextSize(WebSettings.TextSize textSize) {
        // TextSizeSettings.textSize is left as it was, and createWebView uses that value for new
        // views.
        for (MyWebView webView : views) {
            if (webView != null) {
                webView.getSettings().setTextSize(textSize);
            }
        }
    }

    /** Sends every open view to a blank page (MainActivity.finish). */
    public static void loadBlankPages() {
        for (MyWebView webView : views) {
            if (webView != null) {
                webView.loadUrl("about:blank");
            }
        }
    }

    /** Clears the web cache, disk files included. */
    public static void clearWebCache() {
        // Only views in slots get the call, so an empty pool clears nothing.
        for (MyWebView webView : views) {
            if (webView != null) {
                webView.clearCache(true);
            }
        }
    }
}
