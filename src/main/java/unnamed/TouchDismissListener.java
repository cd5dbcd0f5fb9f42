package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Hides the control bar on any touch without consuming the event. */
public final class TouchDismissListener implements View.OnTouchListener {
    final MainActivity activity;

    public TouchDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.hideControlBar();
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after hiding.
        return false;
    }
}
