/*
 * Dialog button handler for the main activity whose click does nothing beyond what the dialog
 * itself does.
 */
package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.ui.MainActivity;

public final class MainCancelDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	public MainCancelDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
