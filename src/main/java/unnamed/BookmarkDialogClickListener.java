package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.ui.MainActivity;

/** Passes the captured values to DownloadHandler when the dialog button is clicked. */
public final class BookmarkDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String url;
    final long time;
    final String title;
    final String folder;
    final String label;

    /**
     * All values are captured when the dialog is built. A later click uses them unchanged.
     */
    public BookmarkDialogClickListener(MainActivity activity, String url, long contentLength,
                                       String disposition, String mimeType, String referer) {
        this.activity = activity;
        this.url = url;
        this.time = contentLength;
        this.title = disposition;
        this.folder = mimeType;
        this.label = referer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is attached to starts the
        // download.
        DownloadHandler.startDownload(url, time, title, folder, label);
    }
}
