/*
 * Button counterpart of MainUrlEnterKeyListener: a click closes dialog 0 and submits the held
 * EditText through MainActivity.submitSearch.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.talsaro.browser.ui.MainActivity;

public final class MainUrlSubmitClickListener implements View.OnClickListener {
	final MainActivity activity;
	final EditText text;
	public MainUrlSubmitClickListener(MainActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		// Same order as the Enter-key path, so either way the dialog closes first.
		activity.dismissDialog(0);
		MainActivity.submitSearch(activity, text);
	}
}
