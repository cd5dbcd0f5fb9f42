/*
 * Switches the settings flipper to child 1; SettingsBackClickListener later returns it to child 0
 * before the activity can be finished.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.SettingActivity;

/** Shows the second page of the settings flipper. */
public final class SettingsPageClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public SettingsPageClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getContentFlipper(activity).setDisplayedChild(1);
    }
}
