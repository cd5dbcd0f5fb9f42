/*
 * Implements the listener HSLayout calls after a swipe changes page, passing the new index on to
 * the main activity.
 */
package unnamed;

import com.talsaro.browser.ui.MainActivity;

/** Forwards a selected index to MainActivity.updateTabIndex. */
public final class HomeTabSelectListener implements OnTabSelectedListener {
    final MainActivity activity;

    public HomeTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int tabIndex) {
        // The index is forwarded unchanged. This listener does not check it against any range.
        MainActivity.updateTabIndex(activity, tabIndex);
    }
}
