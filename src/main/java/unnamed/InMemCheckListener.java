/*
 * Writes the keep-in-memory switch to preferences each time the checkbox changes. Nothing else is
 * updated right away, so the effect shows only when the setting is next read.
 */
package unnamed;

import android.widget.CompoundButton;

import com.talsaro.browser.ui.SettingActivity;

/** Keep in memory switch: keeps the choice; BaseActivity reads it when the app is left. */
public final class InMemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public InMemCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BrowserPrefs.setInMem(isChecked);
    }
}
