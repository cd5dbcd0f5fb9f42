/*
 * Passes WebView page events on to the browser's shared state and UI. Each page title becomes a
 * history row, kept both in the database and in HistoryManager's in-memory list with the newest
 * entry first. Load progress is stored on each view, and only the view that WebViewPool reports as
 * current updates the activity's progress bar and navigation buttons. Location, full-screen and
 * file-picker requests go to the activity held in GlobalState.mainActivity, which must be set for
 * the prompts and pickers to appear.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talsaro.browser.webview.MyWebView;

public final class BrowserChromeClient extends WebChromeClient {

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		final String requestOrigin = origin;
		final GeolocationPermissions.Callback permissionCallback = callback;

		// With no activity to show a dialog in, the request is refused at once so the page is not
		// left waiting. The last argument, false, means the answer is not remembered for this
		// origin.
		if (GlobalState.mainActivity == null) {
			permissionCallback.invoke(requestOrigin, false, false);
			return;
		}

		// The dialog cannot be cancelled with the back key, so it closes only through one of its
		// two buttons, and each button answers the callback.
		new AlertDialog.Builder(GlobalState.mainActivity)
				.setMessage(requestOrigin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Grants only this one request; retain is false, so the next request from
						// the same origin prompts again.
						permissionCallback.invoke(requestOrigin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						permissionCallback.invoke(requestOrigin, false, false);
					}
				})
				.setCancelable(false)
				.show();

	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {

		super.onReceivedTitle(view, title);
		
		MyWebView webView = (MyWebView) view;

		String url = webView.getCurrentUrl();

		// History is skipped in no-stack mode and for local file: pages, which include the bundled
		// home page.
		if (!BrowserPrefs.isNoStack() && !url.startsWith("file:")) {

			HistoryItem hi = null;

			HistoryManager historyManager = HistoryManager.getInstance();
			long lastAccessTime = System.currentTimeMillis();
			ContentValues initialValues = new ContentValues();
			initialValues.put("url", url);
			initialValues.put("pageTitle", title);
			initialValues.put("visitTime", lastAccessTime);

			// When the URL already has an entry, its row is rewritten with the new title and time
			// and the item goes back to the front of the list, so a repeat visit adds no new row.
			hi = historyManager.takeByUrl(url);
			if (hi != null) {
				int rows = DatabaseManager.getInstance().db.update("history", initialValues, "_id" + "="
						+ hi.historyId, null);
				// When the update touches no row, the item is not put back in the list.
				if (rows > 0) {
					hi.pageTitle = title;
					hi.visitTime = lastAccessTime;
					historyManager.history.addFirst(hi);
				}
			} else {

				// keep at most 50 entries: drop the oldest one first
				if (historyManager.history.size() >= 50) {
					// New items are added at the front, so the last item is the oldest. With 50
					// items, one is removed from both the table and the list, and the insert below
					// brings the count back to 50.
					hi = (HistoryItem) historyManager.history.getLast();
					DatabaseManager.getInstance().db
							.execSQL("delete from history where _id=" + hi.historyId);
					historyManager.history.removeLast();
				}

				long historyId = DatabaseManager.getInstance().db.insert("history", "_id", initialValues); 
				// SQLiteDatabase.insert returns -1 on failure; nothing is then added to the list,
				// so the list and the table stay in step.
				if (historyId >= 0) {
					hi = new HistoryItem();
					hi.historyId = (int) historyId;
					hi.url = url;
					hi.pageTitle = title;
					hi.visitTime = lastAccessTime;
					historyManager.history.addFirst(hi);
				}
			}
		}
		
		// Only the tab on screen updates the navigation buttons, while background tabs still
		// record history above.
		if (WebViewPool.isCurrentView(webView)) {
			GlobalState.mainActivity.updateNavButtons(webView.getLoadProgress());
		}

		if (UrlFilter.matchesSpecialUrl(url)) {
			String[] parts = UrlFilter.splitByDelimiter(url, "sid=");
			// The sid is the text after the delimiter, and values shorter than 24 characters are
			// not stored.
			if (parts != null && parts[1].length() >= 24) {
				String sid = parts[1];
				
				String msgg = "url: " + url;
				BrowserPrefs.isDisabled();

				SidStore.saveSid(sid);
			}
		}

	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {

		MyWebView webView = (MyWebView) view;

		// Progress is kept on the view itself, so a tab switched to later can show its own value.
		webView.setLoadProgress(newProgress);
		
		if (WebViewPool.isCurrentView(webView)) {
		
			int progress = webView.getLoadProgress();
	
			GlobalState.mainActivity.setLoadProgress(progress);
	
			GlobalState.mainActivity.updateNavButtons(progress);
		}
	}

	@Override
	public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		// Confirming and returning true lets the page unload without showing any leave-page
		// dialog.
		result.confirm();
		return true;
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback) {
		BrowserPrefs.isDisabled();

		if (GlobalState.mainActivity != null) {
			// Full-screen content, such as page video, is shown and later removed by the activity;
			// with no activity the request is ignored.
			GlobalState.mainActivity.showCustomView(view, callback);
		}
	}

	@Override
	public final void onHideCustomView() {

		BrowserPrefs.isDisabled();

		if (GlobalState.mainActivity != null) {
			GlobalState.mainActivity.hideCustomView();
		}
	}

	/**
	 * The page's file chooser: the callback waits in GlobalState until MainActivity gets result 4.
	 */
	public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// Only one callback is held, so a second request made before a result arrives replaces the
		// first. acceptType and capture are not used, and any openable file of any type may be
		// picked.
		GlobalState.uploadCallback = uploadMsg;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		GlobalState.mainActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 4);
	}

	/** Android 5 and later ask here; the chosen Uri reaches the page as a one-element array. */
	@Override
	public final boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		openFileChooser(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				// A cancelled pick arrives as null and is passed on as null, which tells the page
				// that no file was chosen.
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		}, "", "");
		// Returning true tells WebView that this code will answer the callback.
		return true;
	}
}
