/*
 * Listener for the update dialog's "以后再说" button. It does nothing itself; AlertDialog closes after
 * any button press.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 
 * 升级对话框取消按钮事件监听器
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateDialogBuilder dialog;

    UpdateCancelListener(UpdateDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
