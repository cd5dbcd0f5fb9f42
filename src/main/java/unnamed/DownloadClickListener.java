package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.webview.MyWebView;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    final PlayChoiceDialog dialog;
    DownloadClickListener(PlayChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Starts a download of mediaUrl, with the MIME type kept in mediaMimeType. It passes an empty
     * content disposition and the current page's URL as referer.
     */
    public void onClick(DialogInterface dialog, int which) {
        String url = GlobalState.mediaUrl;
        long contentLength = GlobalState.mediaContentLength;

        String disposition = "";
        String mimeType = GlobalState.mediaMimeType;
        // Requires a current web view, or the call throws.
        MyWebView view = GlobalState.mainActivity.getCurrentWebView();
        DownloadHandler.startDownload(url, contentLength, disposition, mimeType, view.getCurrentUrl());
    }
}
