/*
 * Back control for the settings screen. From any detail page of the flipper it returns to child 0,
 * and only from child 0 does it finish the activity.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.SettingActivity;

/** Returns from detail settings page or finishes the activity. */
public final class SettingsBackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public SettingsBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SettingActivity.getContentFlipper(activity).getDisplayedChild() == 0) {
            activity.finish();
        } else {
            SettingActivity.getContentFlipper(activity).setDisplayedChild(0);
        }
    }
}
