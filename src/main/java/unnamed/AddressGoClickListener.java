package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Submits the address bar query from the toolbar Go button. */
public final class AddressGoClickListener implements View.OnClickListener {
    final MainActivity activity;

    public AddressGoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This is the same submission as the Enter key path, so both entry points behave alike.
        MainActivity.submitSearch(activity, MainActivity.getSearchInput(activity));
    }
}
