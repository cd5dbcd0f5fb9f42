/*
 * Makes the forward button double as stop. While the current WebView reports progress below 100 it
 * stops loading; otherwise it goes one step forward in history when it can.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Navigation forward button: stops loading while a page loads, otherwise goes forward. */
public final class NavForwardOrStopClickListener implements View.OnClickListener {
    final MainActivity activity;

    public NavForwardOrStopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (MainActivity.getWebView(activity).getLoadProgress() < 100) {
            MainActivity.getWebView(activity).stopLoading();
        } else if (MainActivity.getWebView(activity).canGoForward()) {
            MainActivity.navigateBy(activity, 1);
        } else {
            // With nothing to go forward to, the buttons are only refreshed with the current
            // progress, for example 100 after a finished load.
            activity.updateNavButtons(MainActivity.getWebView(activity).getLoadProgress());
        }
    }
}
