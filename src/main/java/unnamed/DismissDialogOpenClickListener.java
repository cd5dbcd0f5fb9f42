package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Dismisses the menu dialog and schedules hiding the keyboard. */
public final class DismissDialogOpenClickListener implements View.OnClickListener {
    final MainActivity activity;

    public DismissDialogOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissDialog(0);
        // Hiding the keyboard is scheduled only after dialog 0 has been dismissed.
        MainActivity.scheduleHideKeyboard(activity);
    }
}
