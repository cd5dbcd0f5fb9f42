/*
 * Decides which navigations WebView may load and drops known ad requests. Once a page has loaded,
 * it injects PageFilter's element-hiding script. The bundled home page is never filtered and
 * instead toggles the activity's home screen.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsaro.browser.webview.MyWebView;

public final class BrowserWebViewClient extends WebViewClient {

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		
		String msgg = "shouldOverrideUrlLoading " + url;
		BrowserPrefs.isDisabled();

		// Returning true cancels the load, so this custom scheme and the literal value below are
		// neither loaded nor passed to UrlHandler.
		if (url != null && url.startsWith("sogoumsesdk://")) {
			
			String msgg1 = "err url: " + url;
			BrowserPrefs.isDisabled();

			return true;
		}

		if (url != null && url.equals("javscript:;")) {
			
			String msgg2 = "err url: " + url;
			BrowserPrefs.isDisabled();

			return true;
		}

		return UrlHandler.handleUrl(url);
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {

		WebResourceResponse webResourceResponse = null;
		try {
			webResourceResponse = PageFilter.interceptAdRequest(url);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// A null from the filter, including after an exception, lets the request load normally.
		return webResourceResponse == null ? super.shouldInterceptRequest(view, url) : webResourceResponse;
	}

	@Override
	public final void onPageFinished(WebView webView, final String url) {

		String msgg = "onPageFinished " + url;
		BrowserPrefs.isDisabled();
		
		if ("file:///android_asset/index.html".equals(url)) {
			return;
		}

		try {
			PageFilter.injectHidingScript((MyWebView) webView, url);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

		String msgg = "onPageStarted " + url;
		BrowserPrefs.isDisabled();

		super.onPageStarted(view, url, favicon);
		
		// The home page shows the home screen for any view, while other pages hide it only for the
		// tab on screen, so loads in background tabs leave it unchanged.
		if ("file:///android_asset/index.html".equals(url)) {
			GlobalState.mainActivity.setHomeVisible(true);
			return;
		}
		
		MyWebView myWebView = (MyWebView) view;
		if (WebViewPool.isCurrentView(myWebView)) {
			GlobalState.mainActivity.setHomeVisible(false);
		}
	}
	
}
