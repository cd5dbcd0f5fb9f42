package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.talsaro.browser.ui.MainActivity;

/** Remembers the long-pressed position and shows the bookmark context menu (mode 998). */
public final class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    public BookmarkItemLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is stored in GlobalState.longTouchBookmarkPosition before the menu
        // opens. Returning true consumes the long press, so no normal click follows.
        GlobalState.longTouchBookmarkPosition = position;
        BookmarkItem bm = (BookmarkItem) parent.getItemAtPosition(position);
        LongClickHandler.showContextMenu(998, bm.url, bm.title, null, bm.bookmarkId);
        return true;
    }
}
