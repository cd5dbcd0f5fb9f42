/*
 * Turns WebView download requests into either a media play choice or a download dialog, and builds
 * and queues DownloadTask records. onDownloadStart routes each request by MIME type: audio and
 * video details pass through GlobalState, and all other files go to the activity's dialog with the
 * page URL as referer. startDownload then fills every field of a task and hands it to
 * DownloadManager. It either reacts to an existing duplicate or opens the download screen.
 */
package unnamed;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.talsaro.browser.ui.DownloadActivity;
import com.talsaro.browser.webview.MyWebView;

public final class DownloadHandler implements DownloadListener {

	/**
	 * Supplies the page URL used as the referer for downloads started from this view.
	 */
	private MyWebView webView;
	
	public DownloadHandler(MyWebView webView) {
		this.webView = webView;
	}

	@Override  
	public final void onDownloadStart(String url, String userAgent,
			String disposition, String contentType, long contentLength) {

		String msg0 = "onDownloadStart userAgent: " + userAgent;
		BrowserPrefs.isDisabled();
		
		// content-disposition maybe null
		// contentType maybe null

		if (contentType != null && (contentType.startsWith("audio/") || contentType.startsWith("video/"))) {

			// showPlayChoiceDialog takes no arguments, so these values must be stored in GlobalState
			// before it is called.
			GlobalState.mediaMimeType = contentType;
			GlobalState.mediaUrl = url;
			GlobalState.mediaContentLength = contentLength;

			GlobalState.mainActivity.showPlayChoiceDialog();

		} else {

			GlobalState.mainActivity.showDownloadDialog(url, contentLength, disposition, contentType, webView.getCurrentUrl());
		}
	}
	
	public static void startDownload(String urlStr, long contentLength, String disposition, String mimeType, String headerReferer) {
		
		try {
			
			long now = System.currentTimeMillis();
			
			DownloadTask record = new DownloadTask();
			
			record.url = urlStr;
			
			// A non-http URL throws, and the catch below turns this into a logged error; no task
			// is queued and no screen is opened.
			if (!NetUtil.isHttpUrl(record.url)) {
				throw new RuntimeException("url error:" + urlStr);
			}
			
			record.fileName = NetUtil.getFileName(urlStr, now);
			record.storeName = NetUtil.buildFileName(record.fileName, now);
			record.fileSize = contentLength;
			record.createTime = now;
			record.mime = UrlFilter.defaultIfNull(mimeType, "");
			String mime = record.mime;
			// An extension is added only when the stored name has no dot and the MIME type is one
			// of the five listed. For example, "image/png" turns "abc" into "abc.png", while
			// "abc.bin" or an unlisted type is left as it is.
			if (mime.length() > 3 && record.storeName.indexOf('.') < 0) {
				if (mime.equals("image/gif")) {
					record.storeName += ".gif";
				} else if (mime.equals("image/png")) {
					record.storeName += ".png";
				} else if (mime.equals("image/jpeg")) {
					record.storeName += ".jpg";
				} else if (mime.equals("audio/mpeg")) {
					record.storeName += ".mp3";
				} else if (mime.equals("application/vnd.android.package-archive")) {
					record.storeName += ".apk";
				}
			}
			record.disposition = UrlFilter.defaultIfNull(disposition, "");
			record.userAgent = NetUtil.getUserAgent();
			// A missing cookie, disposition, MIME type or referer becomes an empty string, so none
			// of these task fields is null.
			record.cookie = UrlFilter.defaultIfNull(CookieManager.getInstance().getCookie(urlStr), "");
			NetUtil.getDownloadType(record);
			record.absolutePath = StoragePaths.getDownloadDir();
			record.referer = UrlFilter.defaultIfNull(headerReferer, "");
			record.etag = "";
			record.lastUrl = "";
			record.downloadedBytes = -1L;
			record.wifiOnly = 0;
			record.extA = "";
			record.extB = "";
			record.extC = "";
			record.uuid = "";
			record.fromOld = 0;
			
			// A non-null result means a matching task already exists, and the download screen is
			// then not opened.
			DownloadTask priorTask = DownloadManager.addTask(record);
			if (priorTask != null) {
				// A finished duplicate is opened directly. The already-exists toast appears only
				// if opening fails or the duplicate is not finished.
				if (priorTask.status == DownloadStatus.SUCC) {
					String filePath = priorTask.absolutePath + "/" + priorTask.storeName;
					if (!ApkInstaller.openFile(null, priorTask.mime, filePath)) {
						Toast.makeText(GlobalState.mainActivity, "该下载任务已经存在，没必要重复下载。", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(GlobalState.mainActivity, "该下载任务已经存在，没必要重复下载。", Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(GlobalState.mainActivity, DownloadActivity.class);
				GlobalState.mainActivity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
