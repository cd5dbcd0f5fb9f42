/*
 * Extends WebView with state the main screen reads. loadUrl records the requested URL and marks a
 * load as begun, and progress reports of 100 end that load. While the load runs, getCurrentUrl
 * prefers the requested URL. The zoom overrides record whether the last step in each direction
 * failed.
 */
package com.talsaro.browser.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The browser's page view. It remembers the URL asked for while that page loads, the last load
 * progress reported for it, and whether the last zoom step each way failed.
 */
public class MyWebView extends WebView {

    private String requestedUrl;
    private boolean loading = false;
    private int loadProgress = 0;
    private boolean zoomInBlocked = false;
    private boolean zoomOutBlocked = false;

    public MyWebView(Context context) {
        super(context);
    }

    /**
     * A javascript: URL runs in the current page, so it is not remembered as the page.
     */
    @Override
    public void loadUrl(String url) {
        if (!url.startsWith("javascript:")) {
            requestedUrl = url;
            loading = true;
        }
        super.loadUrl(url);
    }

    /**
     * The page's URL; while a page asked for by loadUrl loads (or getUrl() names none), that one.
     */
    public String getCurrentUrl() {
        String url = getUrl();
        return loading || url == null || url.startsWith("javascript:") ? requestedUrl : url;
    }

    /** A file: page, such as the start page. */
    public boolean isFileUrl() {
        String url = getCurrentUrl();
        return url != null && url.startsWith("file:");
    }

    public int getLoadProgress() {
        return loadProgress;
    }

    /** Kept by BrowserChromeClient; 100 ends the load. */
    public void setLoadProgress(int progress) {
        loadProgress = progress;
        if (progress >= 100) {
            loading = false;
        }
    }

    @Override
    public boolean zoomIn() {
        zoomInBlocked = !super.zoomIn();
        // A step in one direction clears the other direction's block, because zooming in makes
        // zooming out possible again, and the reverse.
        zoomOutBlocked = false;
        return !zoomInBlocked;
    }

    @Override
    public boolean zoomOut() {
        zoomOutBlocked = !super.zoomOut();
        zoomInBlocked = false;
        return !zoomOutBlocked;
    }

    /** The last zoom in changed nothing, so the page can zoom in no further. */
    public boolean isZoomInBlocked() {
        return zoomInBlocked;
    }

    /** The last zoom out changed nothing, so the page can zoom out no further. */
    public boolean isZoomOutBlocked() {
        return zoomOutBlocked;
    }
}
