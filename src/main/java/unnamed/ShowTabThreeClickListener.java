/*
 * Passes index 3 to MainActivity.updateTabIndex; the sibling listeners pass 0, 1 and 2, so each
 * button selects one fixed tab.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Selects tab 3. */
public final class ShowTabThreeClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ShowTabThreeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.updateTabIndex(activity, 3);
    }
}
