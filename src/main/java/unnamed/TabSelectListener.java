/*
 * Switches to the tab whose slot index is in the tapped view's tag, then dismisses dialog 1. If
 * that slot holds no view, WebViewPool.findOtherViewIndex(-1) picks another tab to show instead.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.webview.MyWebView;

final class TabSelectListener implements View.OnClickListener {
  final TabThumbnailAdapter adapter;

  TabSelectListener(TabThumbnailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    int viewIndex = ((Integer)view.getTag()).intValue();
    
    MyWebView targetView = WebViewPool.getView(viewIndex);
    if (targetView != null) {
        GlobalState.mainActivity.switchWebView(targetView);
    } else {
        // 窗口不存在时，获取其他窗口显示
        int otherIndex = WebViewPool.findOtherViewIndex(-1);
        targetView = WebViewPool.getView(otherIndex);
        GlobalState.mainActivity.switchWebView(targetView);
    }
    GlobalState.mainActivity.dismissDialog(1);
  }
}
