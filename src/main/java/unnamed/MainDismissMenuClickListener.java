/*
 * Click handler that only closes dialog 2, the dialog MainTitleHandler shows on message 0x02.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainDismissMenuClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainDismissMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);
	}
}
