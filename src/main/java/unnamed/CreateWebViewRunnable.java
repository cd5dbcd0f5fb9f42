package unnamed;

import com.talsaro.browser.ui.MainActivity;
import com.talsaro.browser.webview.MyWebView;

/** Creates the start page WebView if none exists, then continues the activity setup. */
public final class CreateWebViewRunnable implements Runnable {
    final MainActivity activity;

    public CreateWebViewRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A WebView is only created when none is current, so a second run keeps the existing view.
        // A new view goes into slot 0.
        if (MainActivity.getWebView(activity) == null) {
            MyWebView webView = WebViewPool.createWebView(activity, "file:///android_asset/index.html");
            WebViewPool.setView(0, webView);
            MainActivity.setCurrentWebView(activity, webView);
        }
        // This runs in both branches, so the delayed init is scheduled even when a WebView
        // already existed.
        MainActivity.scheduleDelayedInit(activity);
    }
}
