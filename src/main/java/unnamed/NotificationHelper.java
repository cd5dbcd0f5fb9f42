/*
 * Posts two kinds of status-bar notifications using the app-wide context from DLApp.
 * showNotification posts an auto-cancelling notice under the fixed id 21 that opens a URL in
 * MainActivity, cancelling any earlier notice with that id first. showNotificationBar builds an
 * ongoing notice titled from the current web view, hands it to NRService, and then starts that
 * service with the bar id; the clear path sends the negated id instead. The shared notifyCount
 * shortens the message after the second time the bar is shown.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talsaro.browser.ui.MainActivity;
import com.talsaro.browser.util.DLApp;
import com.talsaro.browser.util.NRService;
import com.talsaro.browser.webview.MyWebView;

import ikey.ayukyo.qlbrowser.R;

public final class NotificationHelper {

    /**
     * 通知栏
     */
    private static final int NOTIFICATION_BAR_ID = 60;

    /**
     * Incremented once per non-clear call of showNotificationBar and not reset in this class; from
     * the third call on it is above 2 and the hint about settings is dropped.
     */
    public static int notifyCount = 0;

    /**
     * Shows a notification, id 21 (replacing the last one), that opens url in MainActivity.
     */
    public static void showNotification(String url, String tickerText, String contentTitle, String contentText) {
        int icon = R.drawable.notifyicon;
        long when = System.currentTimeMillis();
        Intent notificationIntent = new Intent(DLApp.getContext(), MainActivity.class);
        notificationIntent.setAction(Intent.ACTION_VIEW);
        notificationIntent.setData(Uri.parse(url));
        // Request code 21 with FLAG_UPDATE_CURRENT means a repeated call reuses the same
        // PendingIntent but replaces its data with the new URL.
        PendingIntent contentIntent = PendingIntent.getActivity(DLApp.getContext(), 21, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification(icon, tickerText, when);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(DLApp.getContext(), contentTitle, contentText, contentIntent);
        final NotificationManager notificationManager = (NotificationManager) DLApp.getContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Both calls use id 21, so at most one such notice is shown at a time.
        notificationManager.cancel(21);
        notificationManager.notify(21, notification);
    }

    /**
     * When clear is true, NRService is told to take the current-page notification away. When it is
     * false, that notification is built, handed to NRService and NRService is told to show it.
     * Any exception is logged and swallowed.
     */
    public static void showNotificationBar(Context context, boolean clear) {
        try {
            if (clear) {
                Intent cancelNotifyIntent = new Intent(context, NRService.class);
                // The negated bar id marks a removal request, as opposed to the positive id sent
                // when showing.
                cancelNotifyIntent.putExtra("notifybar_id", -NOTIFICATION_BAR_ID);
                context.startService(cancelNotifyIntent);
            } else {
                Notification notification;

                String title = null;
                MyWebView webView = GlobalState.mainActivity.getCurrentWebView();
                // File URLs all get the fixed start-page title; other pages use their own title,
                // or a placeholder when it is null or empty.
                if (!webView.isFileUrl()) {
                    final String t = webView.getTitle();
                    title = "当前页：" + (t == null || t.length() == 0 ? "无标题" : t);
                } else {
                    title = "当前页：轻灵起始页";
                }

                // Example: on the third call notifyCount becomes 3, which passes the check below
                // and selects the shorter message.
                notifyCount += 1;
                String message = "点击进入轻灵浏览器，设置中可取消";
                if (notifyCount > 2) {
                    message = "点击进入轻灵浏览器";
                }
                Intent intent = new Intent(DLApp.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("notification_id", NOTIFICATION_BAR_ID);

                PendingIntent pendingIntent = PendingIntent.getActivity(DLApp.getContext(), NOTIFICATION_BAR_ID, intent, 0);
                notification = new Notification(R.drawable.smallplay, null, 0);
                // Assigned rather than OR-ed, so FLAG_ONGOING_EVENT is the only flag: the user
                // cannot swipe the notice away, and tapping it does not cancel it.
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                notification.setLatestEventInfo(DLApp.getContext(), title, message, pendingIntent);
                // The notification is handed over before the service is started, because the start
                // intent carries only the id and not the notification itself.
                NRService.showNotification(notification);

                Intent notifyIntent = new Intent(context, NRService.class);
                notifyIntent.putExtra("notifybar_id", NOTIFICATION_BAR_ID);
                context.startService(notifyIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
