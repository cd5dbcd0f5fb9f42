package unnamed;

import com.talsaro.browser.ui.MainActivity;

/** Initializes the page filter, the tab grids and the bookmark list. */
public final class InitBrowserRunnable implements Runnable {
    final MainActivity activity;

    public InitBrowserRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Cookie setup runs before the tab grids and the bookmark list are built.
        PageFilter.initCookies(activity);
        MainActivity.setupTabGrids(activity);
        MainActivity.setupBookmarkList(activity);
    }
}
