/*
 * Switches the main screen between the home view and the page view. Message 0x01 carries a Boolean
 * in obj: true shows home and hides the page, false does the reverse. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainVisibilityHandler extends Handler {
	final MainActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity the activity.
	 */
	public MainVisibilityHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0x01:
			// obj must be a non-null Boolean here; otherwise the cast or the unboxing throws.
			boolean showHome = (Boolean) msg.obj;
			if (showHome) {
				// make visible.
				MainActivity.getHomeView(activity).setVisibility(View.VISIBLE);
				MainActivity.getPageView(activity).setVisibility(View.GONE);
			} else {
				// make invisible.
				MainActivity.getPageView(activity).setVisibility(View.VISIBLE);
				MainActivity.getHomeView(activity).setVisibility(View.GONE);
			}
			break;
		}
	}
}
