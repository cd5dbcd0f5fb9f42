/*
 * Dialog action that serializes all bookmarks to XML with BookmarkManager and writes them through
 * saveBookmarkFile. It then shows a toast chosen by that call's result.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talsaro.browser.ui.SettingActivity;

/** Exports bookmarks XML from inside SettingActivity. */
public final class ExportBookmarksDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public ExportBookmarksDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BookmarkManager mgr = BookmarkManager.getInstance();
        String xml = BookmarkManager.exportBookmarksXml();
        mgr = BookmarkManager.getInstance();
        // A false return means the write failed and selects the failure toast; true selects the
        // success toast.
        if (!BookmarkManager.saveBookmarkFile(xml)) {
            Toast.makeText(activity, "导出书签失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "导出书签成功", Toast.LENGTH_SHORT).show();
        }
    }
}
