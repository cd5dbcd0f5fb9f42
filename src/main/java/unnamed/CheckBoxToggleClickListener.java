/*
 * Flips a checkbox setting when its whole row is clicked, using the CheckBox stored as the row
 * view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.talsaro.browser.ui.SettingActivity;

/** Toggle checkbox option items when the outer row is clicked. */
public final class CheckBoxToggleClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public CheckBoxToggleClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A row whose tag is not a CheckBox, including a row with no tag, is left unchanged.
        if (view.getTag() instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view.getTag();
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
