/*
 * Passes index 0 to MainActivity.updateTabIndex; the sibling listeners pass 1, 2 and 3, so each
 * button selects one fixed tab.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Selects tab 0. */
public final class ShowTabZeroClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ShowTabZeroClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.updateTabIndex(activity, 0);
    }
}
