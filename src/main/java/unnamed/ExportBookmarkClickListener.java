/*
 * Shows the dialog from SettingActivity.getExportDialog on each click; the export itself waits for
 * that dialog's answer.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.SettingActivity;

/** Asks before exporting the bookmarks; ExportBookmarksDialogListener writes the file. */
public final class ExportBookmarkClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public ExportBookmarkClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getExportDialog(activity).show();
    }
}
