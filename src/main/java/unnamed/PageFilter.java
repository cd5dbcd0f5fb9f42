/*
 * Filters ads for a fixed set of sites in three ways: cookies set in advance, empty responses for
 * requests under two URL prefixes, and a JavaScript URL loaded after a page finishes that hides
 * page elements by id, class or tag. BrowserWebViewClient calls interceptAdRequest on every
 * resource request and injectHidingScript after each page load. initCookies does its work only
 * once per process, while syncCookies may be called at any time.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;

import com.talsaro.browser.webview.MyWebView;

/**
 * Blocks known ad requests and hides ad elements on some sites via injected JavaScript.
 */
public final class PageFilter {
	
	/**
	 * Set before the cookie work, so a failure inside that work is not retried on later calls.
	 */
	private static boolean hasInitedCookies = false;
	/**
	 * Held as Object and created lazily, because WebResourceResponse exists only from API level
	 * 11; below that level it stays null.
	 */
	private static Object emptyWebResourceResponse = null;

	public static void initCookies(Context context) {
		
		if (hasInitedCookies) {
			return;
		}
		
		hasInitedCookies = true;

		BrowserPrefs.isDisabled();
		// 尝试预先加入可以达到隐藏 banner 的 cookies

		try {
			// CookieSyncManager must exist before cookies are synced, and startSync begins its
			// periodic copying of the cookie store.
			CookieSyncManager.createInstance(context).startSync();
			CookieManager cookieManager = CookieManager.getInstance();

			// Each value is either the current time in milliseconds or 1. The domain attribute
			// makes each cookie apply to every host under the parent domain, not only the host in
			// the URL.
			cookieManager.setCookie("http://info.3g.qq.com/g/s?aid=index&g_ut=3",
					"banner_tip=" + System.currentTimeMillis() + "; domain=.3g.qq.com; path=/");
			cookieManager.setCookie("http://info.3g.qq.com/g/s?aid=index&g_ut=3",
					"banner_tip_c=1; domain=.3g.qq.com; path=/");
			cookieManager.setCookie("http://info.3g.qq.com/g/s?aid=index&g_ut=3",
					"news_bannertip=" + System.currentTimeMillis() + "; domain=.3g.qq.com; path=/");
			cookieManager.setCookie("http://info.3g.qq.com/g/s?aid=index&g_ut=3", "v5_footer_close_time="
					+ System.currentTimeMillis() + "; domain=.3g.qq.com; path=/");
			cookieManager.setCookie("http://info.3g.qq.com/g/s?aid=index&g_ut=3",
					"news_bannertip_c=1; domain=.3g.qq.com; path=/");
			cookieManager.setCookie("http://m.haodou.com/", "wap_header_cookie=1; domain=.haodou.com; path=/");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void syncCookies(Context context) {
		BrowserPrefs.isDisabled();
		// Forces an immediate sync instead of waiting for the periodic one.
		CookieSyncManager.createInstance(context).sync();
	}
	
	public static WebResourceResponse interceptAdRequest(String url) {
		
		if (emptyWebResourceResponse == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// A response with no MIME type, encoding or data stream; one instance is shared by all
			// blocked requests.
			emptyWebResourceResponse = new WebResourceResponse(null, null, null);
		}
		
		if (url == null) {
			// A null URL is treated as empty, which matches no prefix.
			url = "";
		}
		
		String msgg = "url: " + url;
		BrowserPrefs.isDisabled();
		
		// Only URLs that start with the exact prefix are blocked. Below API level 11 the shared
		// response is null, so the request loads anyway.
		if (url.startsWith("http://adsmart.yicha.cn/adiSmart/")) {
			String msg2 = "intercept global url: " + url;
			BrowserPrefs.isDisabled();
			return (WebResourceResponse) emptyWebResourceResponse;
		}
		
		if (url.startsWith("http://mjs.sinaimg.cn/wap/public/ad/")) {
			String msg3 = "intercept global url: " + url;
			BrowserPrefs.isDisabled();
			return (WebResourceResponse) emptyWebResourceResponse;
		}

		// Null tells the caller to load the request normally.
		return null;
	}

	public static void injectHidingScript(MyWebView webView, String url) {

		if (url == null) {
			url = "";
		}

		// Stays empty when no prefix matches, so nothing is loaded at the end.
		String js = "";
		String msgg = "";

		// Prefixes are tested in order, and only the first match builds the script. Each script
		// starts with "javascript:" so that loadUrl runs it in the current page. ydHiddenId
		// assigns and tests in one step, so an id that is not on the page is skipped. The class
		// helper hides the first element with that class name.
		if (url.startsWith("http://sina.cn/")) {
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";

			js += "ydHiddenId(\"banner_top\");";

			js += "function ydHiddenClass(targetid){if(document.getElementsByClassName){ document.getElementsByClassName(targetid)[0].style.display=\"none\";}}";
			js += "ydHiddenClass(\"j_sax sina_tj_baner\");";
			js += "ydHiddenClass(\"j_sax sina_tj_qp\");";

			msgg = "hidden sina: " + js;
			BrowserPrefs.isDisabled();

		} else if (url.startsWith("http://info.3g.qq.com/")) {
			// Hides one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"shortcut-a-pannel\");";

			msgg = "hidden qqnew: " + js;
			BrowserPrefs.isDisabled();

		} else if (url.startsWith("http://mm.yicha.cn/")) {
			// Hides three elements by id; any id not on the page is skipped.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"waterfall_ad_bottom_banner\");";

			js += "ydHiddenId(\"bigview_ad_bottom_banner\");";
			js += "ydHiddenId(\"bigview_baidu_ad\");";

			msgg = "hidden yicha: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.tiexue.net/")) {
			// Hides two elements by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"cproIframe1Wrap\");";
			js += "ydHiddenId(\"cproIframe2Wrap\");";

			msgg = "hidden tiexue: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://3g.tianya.cn/") || url.startsWith("http://www.tianya.cn/m/")) {
			// Two prefixes share this branch, and both hide one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"update\");";

			msgg = "hidden tianya: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://12121.mmb.cn/wap/touch/")) {
			// Hides one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"top_divs\");";

			msgg = "hidden mmb: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://xuan.3g.cn/")) {
			// Hides one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"adFlowSwitch\");";

			msgg = "hidden 3g: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://sports.3g.cn/")) {
			// Hides one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"datit\");";

			msgg = "hidden sport3g: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://fm.baidu.com/")) {
			// Hides one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"ad\");";

			msgg = "hidden baidufm: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.y.qq.com/")) {
			// Uses a tag-name helper instead, which hides the first element with the given tag.
			js = "";

			js += "javascript:";

			js += "function ydHiddenName(targetid){if(document.getElementsByTagName){ document.getElementsByTagName(targetid)[0].style.display=\"none\";}}";
			js += "ydHiddenName(\"header\");";

			msgg = "hidden qqmusic: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.iqiyi.com/")) {
			// Hides one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"appBanner\");";

			msgg = "hidden iqiyi: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://i.m1905.cn/")) {
			// Hides the wrapper id shared with several other branches, plus one more id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"cproIframe1Wrap\");";
			js += "ydHiddenId(\"mod-latest-banner\");";

			msgg = "hidden 1905: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.qiushibaike.com/")) {
			// Hides only the wrapper id shared with other branches.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"cproIframe1Wrap\");";

			msgg = "hidden qiushi: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.pengfu.com/")) {
			// Hides five elements by id, the largest list here.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"cproIframe1Wrap\");";

			js += "ydHiddenId(\"cproIframe2Wrap\");";
			js += "ydHiddenId(\"cpro_container\");";
			js += "ydHiddenId(\"wosoAdBot_22605_1019\");";
			js += "ydHiddenId(\"CloseBtn_22605_1019\");";

			msgg = "hidden pengfu: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.haodou.com/")) {
			// Hides two wrapper ids, the same pair as an earlier branch.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"cproIframe1Wrap\");";

			js += "ydHiddenId(\"cproIframe2Wrap\");";

			msgg = "hidden haodou: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.douban.com/")) {
			// Hides one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"promotion-ad-dongxi\");";

			msgg = "hidden douban: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.guokr.com/")) {
			// Hides one element by id.
			js = "";

			js += "javascript:";

			js += "function ydHiddenId(targetid){if(ydobj=document.getElementById(targetid)){ ydobj.style.display=\"none\";}}";
			js += "ydHiddenId(\"spread\");";

			msgg = "hidden guokr: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://mimi.me")) {
			// This prefix has no trailing slash, so it also matches longer host names that only
			// start with it.
			js = "";

			js += "javascript:";

			js += "function ydHiddenClass(targetid){if(document.getElementsByClassName){ document.getElementsByClassName(targetid)[0].style.display=\"none\";}}";
			js += "ydHiddenClass(\"footer-down\");";

			msgg = "hidden mimi: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://m.58.com/")) {
			// Hides the first element with the given class.
			js = "";

			js += "javascript:";

			js += "function ydHiddenClass(targetid){if(document.getElementsByClassName){ document.getElementsByClassName(targetid)[0].style.display=\"none\";}}";
			js += "ydHiddenClass(\"bban\");";

			msgg = "hidden 58: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://wx.qingting.fm/")) {
			// Hides the first element with the given class.
			js = "";

			js += "javascript:";

			js += "function ydHiddenClass(targetid){if(document.getElementsByClassName){ document.getElementsByClassName(targetid)[0].style.display=\"none\";}}";
			js += "ydHiddenClass(\"download-bar\");";

			msgg = "hidden meinvshuoshu: " + js;
			BrowserPrefs.isDisabled();
		} else if (url.startsWith("http://app100636148.qzone.qzoneapp.com/")) {
			// Hides the first element with the given class.
			js = "";

			js += "javascript:";

			js += "function ydHiddenClass(targetid){if(document.getElementsByClassName){ document.getElementsByClassName(targetid)[0].style.display=\"none\";}}";
			js += "ydHiddenClass(\"fea\");";

			msgg = "hidden meinvshuoshu: " + js;
			BrowserPrefs.isDisabled();
		}

		// loadUrl with a javascript: URL runs the script in the page instead of navigating away.
		if (js.length() > 0) {
			webView.loadUrl(js);
		}
	}
}
