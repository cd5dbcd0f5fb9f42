/*
 * Handles the confirm button of the clear-history dialog. It deletes every row of the history
 * table, empties HistoryManager's in-memory history list, refreshes the activity's adapter and
 * shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.talsaro.browser.ui.HistoryActivity;

/**
 * Clear history dialog confirm listener
 * 
 */
public final class HistoryClearConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * the activity
	 */
	final HistoryActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            the activity
	 */
	public HistoryClearConfirmListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		HistoryManager manager = HistoryManager.getInstance();

		SQLiteDatabase db = DatabaseManager.getInstance().db;
		// The table and the cached list are both cleared so they stay in step; the adapter refresh
		// comes after both, so it redraws the emptied list.
		db.execSQL("delete from history");
		manager.history.clear();

		HistoryActivity.getAdapter(activity).notifyDataSetChanged();
		Toast.makeText(activity, "历史记录成功清空！", Toast.LENGTH_SHORT).show();
	}

}
