/*
 * Shows the browser's long-press menu for images and links in a web view. The pressed target is
 * stored in GlobalState so that the activity's dialog or posted menu can read it.
 */
package unnamed;

import android.view.View;
import android.view.View.OnLongClickListener;
import android.webkit.WebView.HitTestResult;

import com.talsaro.browser.webview.MyWebView;

public final class LongClickHandler implements OnLongClickListener {

	@Override
	public final boolean onLongClick(View v) {

		MyWebView webView = (MyWebView) v;

		HitTestResult hitTestResult = webView.getHitTestResult();
		String extra = hitTestResult.getExtra();
		int type = hitTestResult.getType();

		boolean consumed = false;

		// The link target is requested on every long press, before the hit type is checked.
		GlobalState.mainActivity.requestNodeHref(webView);

		if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			if (NetUtil.isHttpUrl(extra)) {
				showContextMenu(type, extra, null, null, -1);
				consumed = true;
			}
		} else if (GlobalState.skipNextLongTouch) {
			GlobalState.skipNextLongTouch = false;
		} else if (type == HitTestResult.SRC_ANCHOR_TYPE) {
			if (NetUtil.isHttpUrl(extra)) {
				showContextMenu(type, extra, null, null, -1);
				consumed = true;
			}
		}

		// True consumes the press, so WebView's own long-press handling does not run.
		return consumed;
	}

	public static void showContextMenu(int type, String url, String title, String extra,
			int bookmarkId) {
		
		GlobalState.longTouchType = type;
		GlobalState.longTouchUrl = url;
		GlobalState.longTouchTitle = title;
		GlobalState.longTouchExtra = extra;
		GlobalState.longTouchBookmarkId = bookmarkId;
		
		if (type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			GlobalState.mainActivity.postLongTouchMenu();
		} else {
			GlobalState.mainActivity.showDialog(2);
		}
	}
}
