/*
 * Finishes the bookmark activity it was built with when the button is clicked, returning to the
 * screen below it.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.BookmarkActivity;

/** Bookmark screen back button. */
public final class BookmarkCloseClickListener implements View.OnClickListener {
    final BookmarkActivity activity;

    public BookmarkCloseClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
