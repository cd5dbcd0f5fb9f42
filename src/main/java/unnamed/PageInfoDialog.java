/*
 * Builds the page-info alert with copy, share and cancel buttons. The copy listener reads the
 * context stored here to reach the clipboard and show its toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 页面信息对话框
 */
public final class PageInfoDialog extends AlertDialog.Builder {
    Context context;

    public PageInfoDialog(Context context) {
        super(context);

        this.context = context;

        setTitle("网页信息").setPositiveButton("复制网址", new PageInfoCopyListener(this))
                .setNeutralButton("分享网址", new PageInfoShareListener(this))
                .setNegativeButton("取消", new PageInfoCancelListener(this));

    }

}
