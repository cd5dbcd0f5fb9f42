/*
 * Dialog action that unhides every start-page icon. It deletes all rows of the hiddenicon table,
 * empties HiddenIconManager's fids, then asks the main activity to redraw its grids.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talsaro.browser.ui.SettingActivity;

/** Clears hidden start-page icons and refreshes the grid. */
public final class RestoreIconsDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public RestoreIconsDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HiddenIconManager hidden = HiddenIconManager.getInstance();
        DatabaseManager dbManager = DatabaseManager.getInstance();
        dbManager.db.execSQL("delete from hiddenicon");
        hidden.fids.clear();
        // The main activity is reached through GlobalState because this listener holds only the
        // settings activity.
        GlobalState.mainActivity.refreshGridAdapters();
        Toast.makeText(activity, "起始页图标全部恢复！", Toast.LENGTH_SHORT).show();
    }
}
