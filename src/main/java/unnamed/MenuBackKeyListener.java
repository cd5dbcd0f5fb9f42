package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.talsaro.browser.ui.MainActivity;

/** Closes the tools dialog for back/menu keys. */
public final class MenuBackKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    public MenuBackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Either key closes dialog 0 and is consumed; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            activity.dismissDialog(0);
            return true;
        }
        return false;
    }
}
