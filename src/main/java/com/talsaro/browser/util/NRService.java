/*
 * A started service whose only job is holding one notification in the foreground. The static
 * setter must store the notification before a positive intent arrives, or that intent shows
 * nothing. The sign of the intent's "notifybar_id" then decides between showing and removing it.
 */
package com.talsaro.browser.util;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the current-page notification of "keep in memory" in the foreground. An intent whose
 * "notifybar_id" is positive shows the notification NotificationHelper handed over, a negative
 * one takes it away; stopping the service ends both.
 */
public class NRService extends Service {

    private static Notification notification;

    /** Keeps the notification the next positive intent shows. */
    public static void showNotification(Notification n) {
        notification = n;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is read as id 0, which neither shows nor removes anything.
        int id = intent == null ? 0 : intent.getIntExtra("notifybar_id", 0);
        if (id > 0 && notification != null) {
            startForeground(id, notification);
        } else if (id < 0) {
            stopForeground(true);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
