/*
 * Handles a tap on an empty tab slot. The slot index set as the tag by TabThumbnailAdapter is
 * read, the bundled start page is opened in that slot, and dialog 1 is dismissed.
 */
package unnamed;

import android.view.View;

final class NewTabClickListener implements View.OnClickListener {
    final TabThumbnailAdapter adapter;

    NewTabClickListener(TabThumbnailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int viewIndex = ((Integer)view.getTag()).intValue();
        ThumbnailCache.openPage(viewIndex, "file:///android_asset/index.html");
        GlobalState.mainActivity.dismissDialog(1);
    }
}
