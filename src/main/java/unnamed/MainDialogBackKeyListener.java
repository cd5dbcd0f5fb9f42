/*
 * On the Back key, closes dialog 1 and reports the key as handled; any other key is left to the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.talsaro.browser.ui.MainActivity;

public final class MainDialogBackKeyListener implements DialogInterface.OnKeyListener {
	
	final MainActivity activity;
	
	public MainDialogBackKeyListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Handle back button to dismiss dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.dismissDialog(1);
			// Returning true keeps the dialog from also handling Back itself.
			return true;
		} else {
			return false;
		}
	}
}
