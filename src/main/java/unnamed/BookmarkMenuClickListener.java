/*
 * Shows the confirmation dialog built by BookmarkActivity.getClearDialog; the chosen ids in
 * GlobalState stay untouched until the user answers.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.ui.BookmarkActivity;

/** Bookmark clear button: asks first; BookmarkDeleteListener deletes on confirm. */
public final class BookmarkMenuClickListener implements View.OnClickListener {
    final BookmarkActivity activity;

    public BookmarkMenuClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookmarkActivity.getClearDialog(activity).show();
    }
}
