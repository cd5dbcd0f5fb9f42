/*
 * Builds the update prompt. Its confirm button starts the package download through
 * UpdateConfirmListener, and its cancel button does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 升级对话框
 */
public final class UpdateDialogBuilder extends AlertDialog.Builder {
    public UpdateDialogBuilder(Context context) {
        super(context);

        setTitle("轻灵新版本下载").setPositiveButton("立即更新", new UpdateConfirmListener(this))
                .setNegativeButton("以后再说", new UpdateCancelListener(this));

    }

}
