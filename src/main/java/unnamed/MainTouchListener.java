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

		// Down records the start point and dims the popup; move drags it while shown; up stores
		// its final position, restores alpha, and shows the control bar if the down point was
		// inside.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.setPopupShown(true);
			activity.setTouchOffsetX(x);
			activity.setTouchOffsetY(y);
			activity.dimPopup();
			break;
		case MotionEvent.ACTION_MOVE:
			if (activity.isPopupShown()) {
				activity.movePopup(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (activity.isPopupShown()) {
				activity.setPopupShown(false);
				activity.setPopupX(activity.popupLayoutParams.x);
				activity.setPopupY(activity.popupLayoutParams.y);
				activity.restorePopupAlpha();
			}
			if (activity.isTouchInsidePopup(activity.touchOffsetX, activity.touchOffsetY)) {
				activity.showControlBar();
			}
			break;
		}
		// Always false, so the view's own touch handling still runs.
		return consum;
	}
}
