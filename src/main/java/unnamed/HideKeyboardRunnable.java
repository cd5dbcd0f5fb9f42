/*
 * Hides the soft keyboard by asking the input method service to close input for the window of the
 * view that has focus in the main activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talsaro.browser.ui.MainActivity;
import com.talsaro.browser.util.DLApp;

/** Hides the soft keyboard for the focused view. */
public final class HideKeyboardRunnable implements Runnable {
    final MainActivity activity;

    public HideKeyboardRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            InputMethodManager imm = (InputMethodManager) DLApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View focused = activity.getCurrentFocus();
            // With no focused view there is no window token to pass, so nothing is done.
            if (focused != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the runnable never throws to whatever posted
            // it.
            e.printStackTrace();
        }
    }
}
