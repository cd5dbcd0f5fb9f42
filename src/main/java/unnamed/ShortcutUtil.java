/*
 * Static helpers for screen metrics, stock dialogs, launcher shortcuts, share intents and the
 * night-mode mask. The mask state lives in static fields. initMask builds the view and window
 * parameters, showMask adds the view and hideMask removes it, and maskShown keeps both from adding
 * twice or removing a view that is not attached. showMask does nothing until initMask has run, and
 * it reads the stored night mode setting, so that setting must be saved before it is called.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

import java.io.File;

/**
 * Screen sizes, dialogs, launcher shortcuts, sharing and the night-mode mask.
 */
public final class ShortcutUtil {

    /** The night-mode mask: a dark see-through window over the app's screens. */
    private static View mask;
    /**
     * Kept so that hideMask removes the view through the same manager that added it.
     */
    private static WindowManager maskWindowManager;
    private static WindowManager.LayoutParams maskParams;
    /**
     * True only between an addView and the matching removeView, so the same view is never added
     * twice or removed while detached.
     */
    private static boolean maskShown = false;

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The longer side of the screen in pixels. */
    public static int getLongerSide(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 1920 screen gives 1920 whether it is held upright or turned sideways.
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** An OK / cancel dialog; OK calls okListener, cancel only closes it. */
    public static AlertDialog createConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener okListener) {
        // The cancel button has a null listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", okListener).setNegativeButton("取消", null).create();
    }

    /**
     * Asks the launcher for a shortcut named title whose icon is the view's drawing (the view must
     * be laid out) and which opens url in MainActivity.
     */
    public static void createShortcutFromView(View view, String title, String url, Context context) {
        // A view that is not laid out has width or height 0, and createBitmap throws on a zero
        // size.
        Bitmap icon = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(icon));
        // An explicit intent for MainActivity with the URL as its data; this is what the shortcut
        // launches.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url), context, MainActivity.class);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        // Asks the launcher not to add a second shortcut with the same name.
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }

    /** Shares text through the app the user picks in a chooser. */
    public static void shareText(Context context, String title, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser appears every time, even if the user picked a default app before.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /** Shares the JPEG file at path through the app the user picks in a chooser. */
    public static void shareImage(Context context, String chooserTitle, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // The path becomes a file: URI; whether the file exists is not checked here.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void shareToWeChat(String title, String text) {
        // Goes through shareToApp with a fixed package; the second argument is the name shown in
        // the not-installed toast.
        shareToApp("com.tencent.mm", "微信", title, text);
    }

    public static void shareToQQ(String title, String text) {
        shareToApp("com.tencent.mobileqq", "QQ", title, text);
    }

    /** Sends the text to the app; a toast says so when it is not installed. */
    private static void shareToApp(String packageName, String appName, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits the intent to that one app, so no chooser appears and a missing app
        // makes startActivity throw ActivityNotFoundException.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // Started from GlobalState.mainActivity, not from a passed context, so that field must
            // be set.
            GlobalState.mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(GlobalState.mainActivity, "没有安装" + appName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prepares the mask (MainActivity.onCreate); showMask adds it later. It is an overlay window
     * of the application, so it stays over every screen of the app and lets touches through.
     */
    public static void initMask(Activity activity) {
        // The mask is built on the application context, so it holds no reference to the calling
        // activity.
        Context context = activity.getApplicationContext();
        mask = new View(context);
        // ARGB color: black with alpha 0x99, a partly see-through dim over the content.
        mask.setBackgroundColor(0x99000000);
        maskWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // MATCH_PARENT together with FLAG_LAYOUT_IN_SCREEN covers the whole screen.
        // FLAG_NOT_TOUCHABLE passes touches to the windows below, and FLAG_NOT_FOCUSABLE leaves
        // key input with them.
        maskParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // A newly built mask starts out detached.
        maskShown = false;
    }

    /** Shows the mask while night mode is on (show true); show false takes it away. */
    public static void showMask(boolean show) {
        // Before initMask every mask field is null, so the call is ignored.
        if (mask == null) {
            return;
        }
        // Both conditions are needed, so show true with night mode off still removes the mask.
        // Example: turning the switch on saves true first, so this adds the view once; a second
        // call finds maskShown set and adds nothing.
        if (show && BrowserPrefs.isNightMode()) {
            if (!maskShown) {
                maskWindowManager.addView(mask, maskParams);
                maskShown = true;
            }
        } else {
            hideMask();
        }
    }

    /** Removes the mask. */
    public static void hideMask() {
        // The flag check keeps removeView from running on a view that is not attached.
        if (maskShown) {
            maskWindowManager.removeView(mask);
            maskShown = false;
        }
    }
}
