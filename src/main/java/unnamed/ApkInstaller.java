/*
 * Builds ACTION_VIEW intents on file: URIs and starts them, using the application context when
 * none is given. FLAG_ACTIVITY_NEW_TASK is always added, which starting an activity from a
 * non-activity context requires. install goes through openFile with the package-archive type.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talsaro.browser.util.DLApp;

import java.io.File;

/**
 * Hands downloaded files to outside apps. A null context means the application's.
 */
public final class ApkInstaller {

    /** Hands an APK to the package installer. */
    public static void install(Context context, String mime, String path) {
        openFile(context, "application/vnd.android.package-archive", path);
    }

    /**
     * Opens the file in an outside app by its mime; false when no app can.
     */
    public static boolean openFile(Context context, String mime, String path) {
        if (context == null) {
            context = DLApp.getAppContext();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mime == null || mime.length() == 0 ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
