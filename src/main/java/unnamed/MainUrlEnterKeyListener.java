/*
 * Submits the address field on Enter: on Enter key-down it closes dialog 0 and passes the held
 * EditText to MainActivity.submitSearch.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talsaro.browser.ui.MainActivity;

public final class MainUrlEnterKeyListener implements View.OnKeyListener {
	final MainActivity activity;
	final EditText text;
	public MainUrlEnterKeyListener(MainActivity activity,EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half is acted on, so one press submits once; the key-up returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			activity.dismissDialog(0);
			MainActivity.submitSearch(activity, text);
			return true;
		}
		return false;
	}
}
