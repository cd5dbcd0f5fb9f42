/*
 * Records a share event through AppUpdater.trackEvent, then hands the current screenshot path to
 * ShortcutUtil.shareImage with a fixed title string.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.ScreenShotsActivity;

/** Shares the current screenshot. */
public final class ScreenShotShareClickListener implements View.OnClickListener {
    final ScreenShotsActivity activity;

    public ScreenShotShareClickListener(ScreenShotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUpdater.trackEvent(activity, "click_share_snap");
        ShortcutUtil.shareImage(activity, "截图分享", StoragePaths.getScreenshotPath());
    }
}
