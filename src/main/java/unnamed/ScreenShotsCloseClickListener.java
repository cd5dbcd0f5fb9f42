/*
 * Ends the screenshot viewer activity when the close control is clicked; Android then shows the
 * activity beneath it in the task.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.ScreenShotsActivity;

/** Closes the screenshot viewer activity. */
public final class ScreenShotsCloseClickListener implements View.OnClickListener {
    final ScreenShotsActivity activity;

    public ScreenShotsCloseClickListener(ScreenShotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
