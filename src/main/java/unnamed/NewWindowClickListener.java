package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

/** Opens a new window in the first free slot, or reports that the window limit is reached. */
public final class NewWindowClickListener implements View.OnClickListener {
    final MainActivity activity;

    public NewWindowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Dialog 2 is dismissed before the search, so it closes whether or not a free slot is
        // found.
        activity.dismissDialog(2);
        // A slot is free when it has no thumbnail. Only the lowest free index is prepared, then
        // the method returns.
        for (int i = 0; i < ThumbnailCache.capacity(); i++) {
            if (ThumbnailCache.getThumbnail(i) == null) {
                ThumbnailCache.prepareSlot(i, GlobalState.lastRequestUrl);
                return;
            }
        }
        Toast.makeText(activity, "打开的窗口数已达上限！！！", Toast.LENGTH_SHORT).show();
    }
}
