/*
 * Only stores the no-history choice; nothing on screen changes, and the stored value takes effect
 * when the next page title arrives.
 */
package unnamed;

import android.widget.CompoundButton;

import com.talsaro.browser.ui.SettingActivity;

/** No history switch: keeps the choice; BrowserChromeClient reads it when a title arrives. */
public final class NoStackCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public NoStackCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BrowserPrefs.setNoStack(isChecked);
    }
}
