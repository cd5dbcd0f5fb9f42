/*
 * Click handler for the windows button. It calls MainActivity's thumbnail saver for the current
 * tab, then asks the activity for managed dialog 1.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Saves the current tab thumbnail and shows dialog 1. */
public final class ShowWindowsDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ShowWindowsDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The current tab's thumbnail is saved first, then dialog 1 is shown over the page.
        MainActivity.saveTabThumbnail(activity);
        activity.showDialog(1);
    }
}
