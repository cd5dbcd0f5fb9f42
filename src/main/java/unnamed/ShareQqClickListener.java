/*
 * Opens a fixed follow page in the main activity's browser, then finishes the settings activity so
 * that page is shown.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.SettingActivity;

/** Opens QQ follow URL in the main WebView. */
public final class ShareQqClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public ShareQqClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String sid = SidStore.getSid();
        // The stored sid is appended as a query parameter only when it has at least 24 characters;
        // a null or shorter value gives the plain URL.
        String url = (sid == null || sid.length() < 24)
                ? "http://w.t.qq.com/touch/user/sampleuser"
                : "http://w.t.qq.com/touch/user/sampleuser?sid=" + sid;
        GlobalState.mainActivity.loadUrl(url);
        activity.finish();
    }
}
