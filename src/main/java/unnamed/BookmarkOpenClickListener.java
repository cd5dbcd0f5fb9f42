/*
 * Opens a tapped bookmark through the main activity held in GlobalState, not the activity field,
 * then may record an event through AppUpdater.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talsaro.browser.ui.MainActivity;

/** Opens the selected bookmark and records an event for values 96 to 100. */
public final class BookmarkOpenClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    public BookmarkOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkItem bm = (BookmarkItem) parent.getItemAtPosition(position);
        GlobalState.mainActivity.loadUrl(bm.url);
        // updateTime is read as an id here. Only values 96 to 100 inclusive are tracked; for
        // example, 98 logs "bookmark_98".
        long bmId = bm.updateTime;
        // DatabaseManager gives the five built-in bookmarks updateTime 101 - N, which is 100 down
        // to 96, so those rows fall in this range.
        if (bmId > 95L && bmId < 101L) {
            AppUpdater.trackEvent(GlobalState.mainActivity, "bookmark_" + bmId);
        }
    }
}
