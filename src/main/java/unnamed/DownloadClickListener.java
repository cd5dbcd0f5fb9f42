package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.webview.MyWebView;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    final PlayChoiceDialog dialog;
    DownloadClickListener(PlayChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Starts a download of downloadUrl into downloadPath. It passes an empty previous URL and the
     * current page's URL.
     */
    public void onClick(DialogInterface dialog, int which) {
        String path = GlobalState.downloadPath;
        long startTime = GlobalState.startTime;

        String filePath = path;
        String previousUrl = "";
        String url = GlobalState.downloadUrl;
        // Requires a current web view, or the call throws.
        MyWebView view = GlobalState.mainActivity.getCurrentWebView();
        DownloadHandler.startDownload(filePath, startTime, previousUrl, url, view.getCurrentUrl());
    }
}
