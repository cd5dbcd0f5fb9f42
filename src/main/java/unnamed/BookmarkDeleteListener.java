/*
 * Runs when the clear dialog is confirmed. Each chosen _id is deleted from the bookmark table and
 * the choice list is emptied. The manager then reloads, row highlights are cleared, both the
 * bookmark screen and the main screen redraw, and a toast confirms.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talsaro.browser.ui.BookmarkActivity;

import ikey.ayukyo.qlbrowser.R;

/** Bookmark clear dialog confirm: deletes the chosen bookmarks and refreshes both lists. */
public final class BookmarkDeleteListener implements DialogInterface.OnClickListener {
    final BookmarkActivity activity;

    public BookmarkDeleteListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        for (String id : GlobalState.chosenBookmarkIds) {
            DatabaseManager.getInstance().db.delete("bookmark", "_id=?", new String[] { id });
        }
        GlobalState.chosenBookmarkIds.clear();
        // Both screens' adapters hold the manager's list, so one reload serves both.
        BookmarkManager.getInstance().getBookmarks();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.bookmarkList);
        // BookmarkItemClickListener painted the highlights directly on row views, so they are
        // cleared here view by view.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        BookmarkActivity.getAdapter(activity).notifyDataSetChanged();
        GlobalState.mainActivity.refreshBookmarks();
        Toast.makeText(activity, "删除完毕", Toast.LENGTH_SHORT).show();
    }
}
