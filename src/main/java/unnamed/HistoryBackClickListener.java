package unnamed;

import android.view.View;

import com.talsaro.browser.ui.HistoryActivity;

/**
 * History back button click listener.
 * 
 */
public final class HistoryBackClickListener implements View.OnClickListener {

	/**
	 * the activity
	 */
	final HistoryActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            the activity
	 */
	public HistoryBackClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Closes the history screen without loading any entry.
		activity.finish();
	}

}
