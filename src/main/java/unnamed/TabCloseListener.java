/*
 * Closes a tab from the thumbnail grid, using the slot index held in the tag. If the tab being
 * closed is the current one and another is open, it first switches to that other tab. If it is the
 * only tab, its slot is cleared, the start page opens in slot 0 and dialog 1 is dismissed, so a
 * page always stays open.
 */
package unnamed;

import android.view.View;

import com.talsaro.browser.webview.MyWebView;

final class TabCloseListener implements View.OnClickListener {
    final TabThumbnailAdapter adapter;

    TabCloseListener(TabThumbnailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int viewIndex = ((Integer)view.getTag()).intValue();
        
        MyWebView closingView = WebViewPool.getView(viewIndex);
        
        if (WebViewPool.isCurrentView(closingView)) {
            if (WebViewPool.countOpenViews() < 2) {
                // 这是最后一个窗口，不能关闭，改为新建首页
                WebViewPool.removeView(viewIndex);
                ThumbnailCache.clearThumbnail(viewIndex);
                adapter.notifyDataSetChanged();
                ThumbnailCache.openPage(0, "file:///android_asset/index.html");
                GlobalState.mainActivity.dismissDialog(1);
                return;
            } else {
                int otherIndex = WebViewPool.findOtherViewIndex(viewIndex);
                MyWebView targetView = WebViewPool.getView(otherIndex);
                GlobalState.mainActivity.switchWebView(targetView);
            }
        }

        // Reached for a non-current tab, or after switching away. The view and its thumbnail are
        // removed and the grid redraws.
        WebViewPool.removeView(viewIndex);
        ThumbnailCache.clearThumbnail(viewIndex);
        adapter.notifyDataSetChanged();
    }
}
