package unnamed;

import android.view.View;

import com.talsaro.browser.ui.DownloadActivity;

/**
 * more button click listener, by which show the clear dialog.
 * 
 */
public final class DownloadMoreClickListener implements View.OnClickListener {

	/**
	 * the activity
	 */
	final DownloadActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            the activity.
	 */
	public DownloadMoreClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only shows the clear dialog; the delete happens in DownloadClearConfirmListener on
		// confirm.
		DownloadActivity.getClearDialog(activity).show();
	}

}
