/*
 * Opens the activity's managed dialog 0; DialogItemClickListener and MenuBackKeyListener later
 * close it with dismissDialog(0).
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Opens the menu dialog (id 0). */
public final class ShowMenuDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ShowMenuDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDialog(0);
    }
}
