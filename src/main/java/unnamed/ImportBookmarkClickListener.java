/*
 * Shows the dialog from SettingActivity.getImportDialog on each click; reading the file waits for
 * that dialog's answer.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.SettingActivity;

/** Asks before importing the bookmarks; ImportBookmarksDialogListener reads the file. */
public final class ImportBookmarkClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public ImportBookmarkClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.getImportDialog(activity).show();
    }
}
