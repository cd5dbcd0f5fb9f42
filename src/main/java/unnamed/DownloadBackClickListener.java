package unnamed;

import android.view.View;

import com.talsaro.browser.ui.DownloadActivity;

/**
 * the back button click listener of download activity.
 * 
 */
public final class DownloadBackClickListener implements View.OnClickListener {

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
	public DownloadBackClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Finishes the download screen; no download is changed or cancelled here.
		activity.finish();
	}

}
