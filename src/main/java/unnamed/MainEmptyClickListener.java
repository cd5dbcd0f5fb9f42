/*
 * Click handler with an empty body, so a click on the view it is set on does nothing.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainEmptyClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainEmptyClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// ignore click event.
	}
}
