/*
 * Hides the long-touched grid icon. Its id in longTouchExtra is stored as fid in the hiddenicon
 * table and in HiddenIconManager's fids, then the grid adapters are refreshed.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainHideIconClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainHideIconClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);

		HiddenIconManager manager = HiddenIconManager.getInstance();

		String fid = GlobalState.longTouchExtra;

		ContentValues v = new ContentValues();
		v.put("fid", fid);
		SQLiteDatabase db = DatabaseManager.getInstance().db;
		db.insert("hiddenicon", null, v);

		// Both the table and the in-memory fids are updated, so they stay in step before the
		// refresh.
		manager.fids.add(fid);

		activity.refreshGridAdapters();
	}
}
