/*
 * Deletes the long-touched bookmark: dialog 2 is closed, the bookmark row whose _id is
 * GlobalState.longTouchBookmarkId is removed, BookmarkManager reloads its list and the main screen
 * redraws its bookmarks.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainDeleteBookmarkClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainDeleteBookmarkClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);
		BookmarkManager manager = BookmarkManager.getInstance();
		// getBookmarks() runs after the delete and before refreshBookmarks(), so the refresh
		// follows the change.
		String sql = "delete from bookmark where _id=" + GlobalState.longTouchBookmarkId;
		// An id with no matching row deletes nothing; the reload and refresh still run.
		SQLiteDatabase db = DatabaseManager.getInstance().db;
		db.execSQL(sql);
		manager.getBookmarks();
		activity.refreshBookmarks();
	}
}
