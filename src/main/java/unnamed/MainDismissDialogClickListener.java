/*
 * Click handler that closes the main activity's dialog 1, the same one MainDialogBackKeyListener
 * closes on Back.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainDismissDialogClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainDismissDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(1);
	}
}
