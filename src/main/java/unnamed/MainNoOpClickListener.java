/*
 * Click handler with an empty body; setting it makes the view clickable with no effect.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainNoOpClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainNoOpClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// no-op
	}
}
