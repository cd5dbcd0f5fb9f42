/*
 * Opens an edit dialog for the long-touched bookmark. It closes dialog 2, reads the row with id
 * longTouchBookmarkId into a BookmarkItem, and shows the book_edit dialog with title and URL
 * filled in. Saving is left to BookmarkTitleSaveListener on the OK button. One Handler runs the
 * delayed keyboard show and the hide-on-cancel.
 */
package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

import ikey.ayukyo.qlbrowser.R;

public final class MainEditBookmarkClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainEditBookmarkClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);

		BookmarkManager manager = BookmarkManager.getInstance();
		// Only the first matching row is read. With no row, item stays null and no dialog opens.
		int bmId = GlobalState.longTouchBookmarkId;

		BookmarkItem item = null;
		Cursor csr = null;
		SQLiteDatabase db = DatabaseManager.getInstance().db;
		csr = db.rawQuery("select * from bookmark where _id=" + bmId, null);
		if (csr.moveToNext()) {
			item = new BookmarkItem();
			item.bookmarkId = csr.getInt(csr.getColumnIndex("_id"));
			String url = csr.getString(csr.getColumnIndex("url"));
			item.title = csr.getString(csr.getColumnIndex("pageTitle"));
			item.url = url;
			item.updateTime = csr.getLong(csr.getColumnIndex("updateTime"));
		}
		// The cursor is closed before any branching, so it is released whether or not a row was
		// found.
		csr.close();

		if (activity != null && item != null) {
			// A URL starting with $bookmark is refused with the rename error toast, and no dialog
			// opens.
			if (item.url != null && item.url.startsWith("$bookmark")) {
				Toast.makeText(activity, activity.getString(R.string.bookmark_rename_err1), Toast.LENGTH_SHORT).show();
				return;
			}

			Dialog d = new Dialog(activity, R.style.dialog);
			d.getWindow().setWindowAnimations(R.style.dialog_menu_anim);
			d.setContentView(R.layout.book_edit);
			d.setCanceledOnTouchOutside(true);

			final EditText etitle = (EditText) d.findViewById(R.id.e_account);

			etitle.setText(item.title);

			EditText url = (EditText) d.findViewById(R.id.e_password);

			url.setText(item.url);

			// The same HideKeyboardTask serves both the cancel listener and the save listener.
			final HideKeyboardTask hiden = new HideKeyboardTask(activity);

			Handler handler = new Handler();

			d.setOnCancelListener(new DelayedCancelListener(handler, hiden));

			// Posted before d.show(), so the 100 ms delay lets the task run after the dialog is on
			// screen.
			handler.postDelayed(new ShowKeyboardTask(etitle), 100L);

			d.findViewById(R.id.AlertOKSubmit).setOnClickListener(new BookmarkTitleSaveListener(etitle, d, handler, hiden, item));

			d.show();
		}
	}
}
