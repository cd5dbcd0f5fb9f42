/*
 * Toggles one bookmark in the shared choice list that BookmarkDeleteListener later deletes, and
 * paints the tapped row to match.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.talsaro.browser.ui.BookmarkActivity;

/**
 * Bookmark screen row tap: chooses or unchooses the bookmark for deletion.
 * GlobalState.chosenBookmarkIds holds the chosen rows' _id (built-in rows show another url than
 * the table's), the row is highlighted while chosen.
 */
public final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkActivity activity;

    public BookmarkItemClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        BookmarkItem item = (BookmarkItem) parent.getItemAtPosition(pos);
        // The _id is kept as a string because the delete binds it as a where argument; for
        // example, _id 7 is stored as "7".
        String key = String.valueOf(item.bookmarkId);
        // remove returns true only when the key was present, so this one call both tests and
        // unchooses.
        if (GlobalState.chosenBookmarkIds.remove(key)) {
            v.setBackgroundColor(Color.TRANSPARENT);
        } else {
            GlobalState.chosenBookmarkIds.add(key);
            v.setBackgroundColor(Color.LTGRAY);
        }
    }
}
