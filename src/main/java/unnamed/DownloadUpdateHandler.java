/*
 * Refreshes the download list on the handler's thread. Message 0x01 carries a download key in obj
 * and redraws only that entry's row through updateView; message 0x02 redraws the whole list
 * through notifyDataSetChanged. Other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsaro.browser.ui.DownloadActivity;

public final class DownloadUpdateHandler extends Handler {

	/**
	 * the activity
	 */
	final DownloadActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            the activity
	 */
	public DownloadUpdateHandler(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		// The labeled block lets each check leave the switch early, skipping the redraw.
		flag: {
			switch (msg.what) {
			case 0x01:
				String key = (String) msg.obj;
				DownloadEntry entry = DownloadManager.getEntry(key);
				if (entry == null) {
					break flag;
				}
				DownloadTask task = entry.task;
				View v = entry.view;
				if(v == null) {
					break flag;
				}
				// A row view whose tag is not this key now shows another entry, so it is left
				// untouched.
				if(!key.equals(v.getTag())) {
					break flag;
				}
				DownloadActivity.getAdapter(activity).updateView(v, task);
				break;
			case 0x02:
				DownloadActivity.getAdapter(activity).notifyDataSetChanged();
				break;
			}
		}
	}
}
