/*
 * Loads the market page from SiteCatalog in the main browser window, then closes the settings
 * screen so the user lands on that page.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.SettingActivity;

/** Opens the recommended-apps market page in the main WebView. */
public final class RecommendClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public RecommendClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // GlobalState.mainActivity must be set, or this call fails.
        GlobalState.mainActivity.loadUrl(SiteCatalog.marketUrl());
        activity.finish();
    }
}
