/*
 * Forwards the share button press to the main activity's shareCurrentPage, whatever button index
 * is passed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 
 * 分享网址按钮事件监听器
 */
final class PageInfoShareListener implements DialogInterface.OnClickListener {
    final PageInfoDialog dialog;

    PageInfoShareListener(PageInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GlobalState.mainActivity.shareCurrentPage();
    }
}
