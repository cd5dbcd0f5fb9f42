/*
 * Reloads backing data and notifies adapters so the main activity's start-page grids and bookmark
 * list redraw. The constructor sets every flag to true, so each run attempts both refreshes.
 */
package unnamed;

import com.talsaro.browser.ui.MainActivity;

/** Runnable that refreshes adapter data — captures refresh options for tabs/bookmarks. */
public final class RefreshAdaptersRunnable implements Runnable {
    final MainActivity activity;
    final boolean refreshTabs;
    final boolean refreshAdapters;
    final boolean refreshBookmarks;

    public RefreshAdaptersRunnable(MainActivity activity) {
        this.activity = activity;
        this.refreshTabs = true;
        this.refreshAdapters = true;
        this.refreshBookmarks = true;
    }

    @Override
    public final void run() {
        try {
            if (refreshTabs) {
                // A null adapter array skips the grid refresh; likewise, a null bookmark adapter
                // below skips that refresh.
                if (activity.gridAdapters != null) {
                    // Site data is reloaded once before every grid adapter is notified, so all of
                    // them redraw from the same data.
                    SiteCatalog.load();
                    for (int i = 0; i < activity.gridAdapters.length; i++) {
                        activity.gridAdapters[i].notifyDataSetChanged();
                    }
                }
            }
            if (refreshBookmarks) {
                if (MainActivity.getBookmarkAdapter(activity) != null) {
                    BookmarkManager.getInstance().getBookmarks();
                    MainActivity.getBookmarkAdapter(activity).notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception is logged. If the grid refresh throws, the bookmark refresh is skipped
            // for this run.
            e.printStackTrace();
        }
    }
}
