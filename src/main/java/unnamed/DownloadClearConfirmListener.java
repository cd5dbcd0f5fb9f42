/*
 * Handles the confirm button of the clear-downloads dialog: it deletes every download through
 * DownloadManager, refreshes the activity's list adapter and shows a short toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talsaro.browser.ui.DownloadActivity;

/**
 * the clear dialog confirm listener.
 * 
 */
public final class DownloadClearConfirmListener implements DialogInterface.OnClickListener {
	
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
	public DownloadClearConfirmListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Deletion comes first so that the adapter refresh on the next line shows the result.
		DownloadManager.deleteAll();
		DownloadActivity.getAdapter(activity).notifyDataSetChanged();
		Toast.makeText(activity, "删除完毕", Toast.LENGTH_SHORT).show();
	}

}
