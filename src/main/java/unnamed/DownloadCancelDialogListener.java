package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.ui.DownloadActivity;

/**
 * the clear dialog cancel listener.
 * 
 */
public final class DownloadCancelDialogListener implements DialogInterface.OnClickListener {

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
	public DownloadCancelDialogListener(DownloadActivity activity) {
		this.activity = activity;
	}

	/**
	 * Empty: cancelling leaves all downloads and the list untouched.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
