/*
 * Listener for the page info dialog's cancel button; onClick has an empty body, so tapping cancel
 * runs no app code of its own.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 
 * 网页信息对话框取消按钮事件监听器
 */
final class PageInfoCancelListener implements DialogInterface.OnClickListener {
    final PageInfoDialog dialog;

    PageInfoCancelListener(PageInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
