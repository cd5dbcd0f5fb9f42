/*
 * Copies the current page address to the clipboard when the page-info dialog's "复制网址" button is
 * pressed, then confirms with a short toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.Toast;

/**
 * 
 * 复制网址按钮事件监听器
 */
final class PageInfoCopyListener implements DialogInterface.OnClickListener {
  final PageInfoDialog dialog;

  PageInfoCopyListener(PageInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    ClipboardManager clipboard = (ClipboardManager)dialog.context
            .getSystemService("clipboard");
    // For a local file page, a fixed site address is copied instead of the file path.
    if (GlobalState.mainActivity.getCurrentWebView().isFileUrl()) {
      clipboard.setText("http://m.appsite.example");
    } else {
      clipboard.setText(GlobalState.mainActivity.getCurrentWebView().getCurrentUrl());
    }
    Toast.makeText(dialog.context, "已复制，在任意输入框长按可粘贴", Toast.LENGTH_SHORT).show();
  }
}
