/*
 * Bridges a download prompt and DownloadHandler: the request's details are held here from the time
 * the dialog is built until the user's click starts the download.
 */
package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.ui.MainActivity;

/** Passes the captured values to DownloadHandler when the dialog button is clicked. */
public final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String url;
    /**
     * The content length as reported with the request, passed on unchanged.
     */
    final long contentLength;
    final String disposition;
    final String mimeType;
    final String referer;

    /**
     * All values are captured when the dialog is built. A later click uses them unchanged.
     */
    public DownloadConfirmClickListener(MainActivity activity, String url, long contentLength,
                                        String disposition, String mimeType, String referer) {
        this.activity = activity;
        this.url = url;
        this.contentLength = contentLength;
        this.disposition = disposition;
        this.mimeType = mimeType;
        this.referer = referer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is attached to starts the
        // download.
        DownloadHandler.startDownload(url, contentLength, disposition, mimeType, referer);
    }
}
