package unnamed;

import android.view.View;

import com.talsaro.browser.ui.HistoryActivity;

/**
 * History menu button click listener.
 * 
 */
public final class HistoryMenuClickListener implements View.OnClickListener {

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
	public HistoryMenuClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only shows the clear dialog; clearing happens in HistoryClearConfirmListener on confirm.
		HistoryActivity.getClearDialog(activity).show();
	}

}
