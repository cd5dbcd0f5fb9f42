/*
 * Passes index 2 to MainActivity.updateTabIndex; the sibling listeners pass 0, 1 and 3, so each
 * button selects one fixed tab.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Selects tab 2. */
public final class ShowTabTwoClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ShowTabTwoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.updateTabIndex(activity, 2);
    }
}
