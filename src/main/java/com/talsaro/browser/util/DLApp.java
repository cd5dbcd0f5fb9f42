/*
 * Stores the application context and a private preferences file named "browser" in static fields
 * when the application is created, so static helpers such as BrowserPrefs, DatabaseManager and
 * ApkInstaller can reach them without a context of their own. getAppContext and getContext return
 * the same field, and all three getters depend on onCreate having run first.
 */
package com.talsaro.browser.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application; keeps its context and preferences for code that has no context of its own.
 */
public class DLApp extends Application {

    private static Context context;

    /** The app's preferences ("webview_font_size" and the switches of BrowserPrefs). */
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        preferences = getSharedPreferences("browser", Context.MODE_PRIVATE);
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppPackageName() {
        return context.getPackageName();
    }
}
