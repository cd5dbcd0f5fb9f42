/*
 * Saves the switch's new state and applies it to the dark mask at once. The save must come first,
 * because showMask adds the mask only while the stored night mode setting is on.
 */
package unnamed;

import android.widget.CompoundButton;

import com.talsaro.browser.ui.SettingActivity;

/** Night mode switch: keeps the choice and shows or hides the dark mask at once. */
public final class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Held but not read by onCheckedChanged.
     */
    final SettingActivity activity;

    public NightModeCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BrowserPrefs.setNightMode(isChecked);
        ShortcutUtil.showMask(isChecked);
    }
}
