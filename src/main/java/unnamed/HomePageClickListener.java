/*
 * Loads the bundled start page, index.html from the app assets, into the main activity's browser
 * when the home button is clicked.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Home button navigates to the local start page. */
public final class HomePageClickListener implements View.OnClickListener {
    final MainActivity activity;

    public HomePageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadUrl("file:///android_asset/index.html");
    }
}
