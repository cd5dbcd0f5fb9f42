/*
 * Applies a WebView text size to the pool and saves its enum name under webview_font_size; commit
 * writes synchronously.
 */
package unnamed;

import android.webkit.WebSettings;

import com.talsaro.browser.util.DLApp;

public final class TextSizeSettings {
    public static WebSettings.TextSize textSize;

    public static void setTextSize(WebSettings.TextSize tSize) {
        textSize = tSize;
        WebViewPool.setTextSize(tSize);
        DLApp.preferences.edit().putString("webview_font_size", tSize.toString()).commit();
    }
}
