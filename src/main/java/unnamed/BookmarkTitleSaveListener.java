/*
 * Handles the save click of a bookmark rename dialog: it closes the dialog, schedules a follow-up
 * task, writes the new title to the bookmark table, and refreshes the main screen's bookmark list.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

public final class BookmarkTitleSaveListener implements View.OnClickListener
{
	final EditText titleEditText;
	final Dialog dialog;
	final Handler handler;
	final Runnable runnable;
	final BookmarkItem bookmark;

	public BookmarkTitleSaveListener(EditText titleEditText, Dialog dialog,
			Handler handler, Runnable runnable, BookmarkItem bookmark)
	{
		this.titleEditText = titleEditText;
		this.dialog = dialog;
		this.handler = handler;
		this.runnable = runnable;
		this.bookmark = bookmark;
	}

	@Override
	public final void onClick(View v)
	{
		String newTitle = this.titleEditText.getText().toString().trim();
		this.dialog.dismiss();
		// The follow-up runs 100 ms later whether or not the title changed, the same delay used
		// when the dialog is cancelled.
		this.handler.postDelayed(this.runnable, 100L);
		if (newTitle.equals(this.bookmark.title)) // 没有改变
		{
			return;
		}
		else if ("".equals(newTitle))
		{
			// An unchanged title skips the database write, and a blank title is stored as this
			// placeholder text.
			newTitle = "无标题";
		}

		BookmarkManager bookmarkManager = BookmarkManager.getInstance();
		int id = this.bookmark.bookmarkId;
		ContentValues values = new ContentValues();
		values.put("pageTitle", newTitle);
		DatabaseManager.getInstance().db.update(
				"bookmark", values, "_id=" + id, null);
		bookmarkManager.getBookmarks();
		
		GlobalState.mainActivity.refreshBookmarks();
	}
}
