package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.talsaro.browser.ui.MainActivity;

/** Closes the tab dialog when back key is pressed. */
public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    public BackKeyDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the dialog's default back handling does not
        // also run. Other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.dismissDialog(2);
            return true;
        }
        return false;
    }
}
