/*
 * Puts the long-touched link into the first ThumbnailCache slot without a thumbnail through
 * prepareSlot. Unlike MainOpenWindowClickListener, it saves no thumbnail of the current tab. A
 * toast follows when all capacity() slots are taken.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

public final class MainOpenWindowBgClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainOpenWindowBgClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);
		boolean openned = false;
		for (int i = 0; i < ThumbnailCache.capacity(); i++) {
			if (ThumbnailCache.getThumbnail(i) == null) {
				ThumbnailCache.prepareSlot(i, GlobalState.longTouchUrl);
				openned = true;
				break;
			}
		}
		if (!openned) {
			Toast.makeText(activity, "打开的窗口数已达上限！！！", Toast.LENGTH_SHORT).show();
		}
	}
}
