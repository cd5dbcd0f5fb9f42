/*
 * Passes index 1 to MainActivity.updateTabIndex; the sibling listeners pass 0, 2 and 3, so each
 * button selects one fixed tab.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Selects tab 1. */
public final class ShowTabOneClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ShowTabOneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.updateTabIndex(activity, 1);
    }
}
