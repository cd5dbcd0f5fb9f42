/*
 * Opens the long-touched link in a new window. After dialog 2 is closed, the lowest-index
 * ThumbnailCache slot with no thumbnail is found, the current tab's thumbnail is saved and
 * GlobalState.longTouchUrl is opened there. If all slots are full, only a toast appears.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

public final class MainOpenWindowClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainOpenWindowClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);
		boolean openned = false;

		for (int i = 0; i < ThumbnailCache.capacity(); i++) {
			if (ThumbnailCache.getThumbnail(i) == null) {
				MainActivity.saveTabThumbnail(activity);
				ThumbnailCache.openPage(i, GlobalState.longTouchUrl);
				openned = true;
				// Leaving at the first free slot keeps a single click from filling several slots.
				break;
			}
		}
		if (!openned) {
			Toast.makeText(activity, "打开的窗口数已达上限！！！", Toast.LENGTH_SHORT).show();
		}
	}
}
