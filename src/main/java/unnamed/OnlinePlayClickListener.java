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
     * Opens downloadPath in an external app. The media type is taken from downloadUrl's "audio/"
     * or "video/" prefix.
     */
    public final void onClick(DialogInterface dialog, int which) {

        final String downloadUrl = GlobalState.downloadUrl;
        final String path = GlobalState.downloadPath;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        int mask = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.addFlags(mask);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.parse(path);


        if (downloadUrl.startsWith("audio/")) {
            intent.setDataAndType(uri, "audio/*");
        } else if (downloadUrl.startsWith("video/")) {
            intent.setDataAndType(uri, "video/*");
        } else {
            // Any other prefix ends in the "no suitable app" toast.
            intent = null;
        }

        if (intent == null || Intent.createChooser(intent, "选择应用程序") == null) {
            Toast.makeText(GlobalState.mainActivity, "找不到合适的应用程序打开该文件", Toast.LENGTH_LONG).show();
        } else {

            try {
                this.dialog.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(GlobalState.mainActivity, "找不到合适的应用程序打开该文件", Toast.LENGTH_LONG).show();
            }

        }
    }
}
