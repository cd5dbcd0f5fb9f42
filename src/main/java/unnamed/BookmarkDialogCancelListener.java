/*
 * Attached to the clear dialog's cancel button. Because nothing runs, a later confirm still
 * deletes the same chosen rows.
 */
package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.ui.BookmarkActivity;

/** Bookmark clear dialog cancel: empty, the chosen rows stay chosen. */
public final class BookmarkDialogCancelListener implements DialogInterface.OnClickListener {
    final BookmarkActivity activity;

    public BookmarkDialogCancelListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
