/*
 * Handles a tap on a tools dialog item: it closes dialog 0, then passes the item's action code to
 * MainActivity.performMenuAction.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Dismisses the tools dialog and executes the selected action code. */
public final class DialogItemClickListener implements View.OnClickListener {
    final MainActivity activity;

    public DialogItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissDialog(0);
        // Each item view must carry an Integer tag; unboxing a missing tag throws.
        int actionCode = (int) view.getTag();
        MainActivity.performMenuAction(activity, actionCode);
    }
}
