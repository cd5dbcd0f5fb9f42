/*
 * Loads a fixed page in the main activity's browser, reached through GlobalState, then finishes
 * the settings activity so the browser is shown.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.SettingActivity;

/** Opens the Weibo page in the main WebView. */
public final class ShareWeiboClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public ShareWeiboClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GlobalState.mainActivity.loadUrl("http://weibo.cn/sampleaccount");
        activity.finish();
    }
}
