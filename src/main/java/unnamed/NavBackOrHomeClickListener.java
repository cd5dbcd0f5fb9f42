/*
 * Handles the back button by asking the activity's current web view whether it has history. With
 * history it calls navigateBy with 2. Without history it may show the start page, and it refreshes
 * the nav buttons.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Back button: goes back when possible, otherwise updates the navigation state. */
public final class NavBackOrHomeClickListener implements View.OnClickListener {
    final MainActivity activity;

    public NavBackOrHomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getWebView is called anew each time, so the check follows whichever web view is current.
        if (MainActivity.getWebView(activity).canGoBack()) {
            MainActivity.navigateBy(activity, 2);
        } else {
            // With no history left, the home page check decides whether the start page is shown.
            // The nav buttons are refreshed from the current progress in both cases.
            if (WebViewPool.isHomePage(MainActivity.getWebView(activity))) {
                MainActivity.showHomePage(activity);
            }
            activity.updateNavButtons(MainActivity.getWebView(activity).getLoadProgress());
        }
    }
}
