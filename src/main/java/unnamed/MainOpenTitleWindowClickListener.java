/*
 * Opens the last requested page URL in a new window. After dialog 2 is closed, the first
 * ThumbnailCache slot with no thumbnail is taken: the current tab's thumbnail is saved and
 * GlobalState.lastRequestUrl is opened there. If every slot is filled, a toast is shown.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

public final class MainOpenTitleWindowClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainOpenTitleWindowClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);
		boolean openned = false;
		for (int i = 0; i < ThumbnailCache.capacity(); i++) {
			if (ThumbnailCache.getThumbnail(i) == null) {
				MainActivity.saveTabThumbnail(activity);
				ThumbnailCache.openPage(i, GlobalState.lastRequestUrl);
				openned = true;
				// Stops at the lowest free index, so one click fills only one slot.
				break;
			}
		}
		if (!openned) {
			Toast.makeText(activity, "打开的窗口数已达上限！！！", Toast.LENGTH_SHORT).show();
		}
	}
}
