package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.ui.HistoryActivity;

/**
 * Clear history dialog cancel confirm listener
 * 
 */
public final class HistoryCancelDialogListener implements DialogInterface.OnClickListener {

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
	public HistoryCancelDialogListener(HistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Empty: cancelling leaves the history table and in-memory list unchanged.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
