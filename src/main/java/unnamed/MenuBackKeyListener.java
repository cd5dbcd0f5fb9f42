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
        // 82 is KEYCODE_MENU and 4 is KEYCODE_BACK. Either one closes dialog 0 and is consumed;
        // other keys pass through.
        if (keyCode == 82 || keyCode == 4) {
            activity.dismissDialog(0);
            return true;
        }
        return false;
    }
}
