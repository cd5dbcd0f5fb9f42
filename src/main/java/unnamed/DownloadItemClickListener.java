/*
 * Opens a finished download when its list row is tapped. The row's DownloadTask must have status
 * SUCC; its full path and MIME type then go to ApkInstaller.openFile, and a toast is shown when
 * that is refused.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talsaro.browser.ui.DownloadActivity;

/**
 * the item click listener of download activity.
 * 
 */
public final class DownloadItemClickListener implements AdapterView.OnItemClickListener {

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
	public DownloadItemClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		DownloadTask dt = (DownloadTask) parent.getItemAtPosition(pos);
		// Any status other than SUCC stops here with a short toast, before a path is built.
		if(dt.status != DownloadStatus.SUCC) {
			Toast.makeText(activity, "该文件没有下载完。", Toast.LENGTH_SHORT).show();
			return;
		}
		// Joins directory and stored name with one slash, e.g. "/sdcard/dl" and "a.apk" give
		// "/sdcard/dl/a.apk".
		String fileName = dt.absolutePath + "/" + dt.storeName;
		// A false return means the file could not be opened, and a long toast is shown.
		if(!ApkInstaller.openFile(activity, dt.mime, fileName)) {
			Toast.makeText(activity, "找不到合适的应用程序打开该文件", Toast.LENGTH_LONG).show();
		}
	}

}
