/*
 * Handles the dialog's online-play button by asking another app to open the shared media URL with
 * a generic audio or video type derived from the stored MIME type, and shows a toast when that
 * cannot happen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class OnlinePlayClickListener implements DialogInterface.OnClickListener {

    final PlayChoiceDialog dialog;
    OnlinePlayClickListener(PlayChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Opens the media URL in an external app. The media type is taken from the MIME type's "audio/"
     * or "video/" prefix.
     */
    public final void onClick(DialogInterface dialog, int which) {

        final String mimeType = GlobalState.mediaMimeType;
        final String url = GlobalState.mediaUrl;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.parse(url);


        if (mimeType.startsWith("audio/")) {
            intent.setDataAndType(uri, "audio/*");
        } else if (mimeType.startsWith("video/")) {
            intent.setDataAndType(uri, "video/*");
        } else {
            intent = null;
        }

        if (intent == null || Intent.createChooser(intent, "选择应用程序") == null) {
            Toast.makeText(GlobalState.mainActivity, "找不到合适的应用程序打开该文件", Toast.LENGTH_LONG).show();
        } else {

            // A failure to start the activity, for example when no app matches, is caught and
            // reported with the same toast.
            try {
                this.dialog.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(GlobalState.mainActivity, "找不到合适的应用程序打开该文件", Toast.LENGTH_LONG).show();
            }

        }
    }
}
