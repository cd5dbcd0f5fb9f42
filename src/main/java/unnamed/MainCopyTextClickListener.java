/*
 * A click listener for one entry of the main activity's dialog 2 that runs the activity's copy
 * action.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainCopyTextClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainCopyTextClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Closes dialog 2 first, then calls triggerCopy on the activity.
		activity.dismissDialog(2);
		MainActivity.triggerCopy(activity);
	}
}
