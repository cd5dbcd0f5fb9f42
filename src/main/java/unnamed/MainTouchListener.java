/*
 * Drags a floating popup with the finger. ACTION_DOWN marks the popup as shown, records the raw
 * touch point and dims the popup. ACTION_MOVE moves it while that flag is set. ACTION_UP clears
 * the flag, stores the popup's final layout x and y, and restores its alpha. It always returns
 * false, so the event also reaches the view's own handling.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainTouchListener implements View.OnTouchListener {
	
	final MainActivity activity;
	
	public MainTouchListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Log.v("MainActivity", "view onTouchEvent");
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		boolean consum = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			MainActivity.setPopupShown(activity, true);
			MainActivity.setTouchOffsetX(activity, x);
			MainActivity.setTouchOffsetY(activity, y);
			MainActivity.dimPopup(activity);
			break;
		case MotionEvent.ACTION_MOVE:
			if (MainActivity.isPopupShown(activity)) {
				MainActivity.movePopup(activity, x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (MainActivity.isPopupShown(activity)) {
				MainActivity.setPopupShown(activity, false);
				MainActivity.setPopupX(activity, MainActivity.getPopupLayoutParams(activity).x);
				MainActivity.setPopupY(activity, MainActivity.getPopupLayoutParams(activity).y);
				MainActivity.restorePopupAlpha(activity);
			}
			// Tests the ACTION_DOWN point, not the release point, so a drag that began inside the
			// popup still shows the control bar.
			if (MainActivity.isTouchInsidePopup(activity, MainActivity.getTouchOffsetX(activity), MainActivity.getTouchOffsetY(activity))) {
				MainActivity.showControlBar(activity);
			}
			break;
		}
		return consum;
	}
}
