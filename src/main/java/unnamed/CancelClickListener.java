/*
 * Handles the play-choice dialog's cancel button; its onClick does nothing, so the button only
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final PlayChoiceDialog dialog;
    CancelClickListener(PlayChoiceDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
