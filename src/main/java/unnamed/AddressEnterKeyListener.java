package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.talsaro.browser.ui.MainActivity;

/** Submits the address bar query when Enter is pressed. */
public final class AddressEnterKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    public AddressEnterKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Matching only the down event submits once per press, not twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            MainActivity.submitSearch(activity, MainActivity.getSearchInput(activity));
            return true;
        }
        return false;
    }
}
