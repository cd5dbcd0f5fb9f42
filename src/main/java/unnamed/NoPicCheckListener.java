/*
 * Stores the no-pictures choice and pushes it to the image blocking of every open page view, so
 * open pages change at once. Views made later read the stored choice when they are created.
 */
package unnamed;

import android.widget.CompoundButton;

import com.talsaro.browser.ui.SettingActivity;
import com.talsaro.browser.webview.MyWebView;

/** No pictures switch: keeps the choice and holds back (or lets in) images in every open window. */
public final class NoPicCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public NoPicCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BrowserPrefs.setNoPic(isChecked);
        // Walks all nine pool slots; an empty slot returns null and is skipped.
        for (int i = 0; i < 9; i++) {
            MyWebView webView = WebViewPool.getView(i);
            if (webView != null) {
                webView.getSettings().setBlockNetworkImage(isChecked);
            }
        }
    }
}
