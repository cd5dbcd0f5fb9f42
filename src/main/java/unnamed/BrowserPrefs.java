/*
 * Reads and writes boolean switches in the preferences DLApp opens, one key per switch, with every
 * read defaulting to false. DLApp.onCreate must have run first, or preferences is null.
 */
package unnamed;

import com.talsaro.browser.util.DLApp;

/**
 * The browser's switches, kept in DLApp.preferences; all are off by default.
 */
public final class BrowserPrefs {

    private static boolean get(String key) {
        return DLApp.preferences.getBoolean(key, false);
    }

    private static void set(String key, boolean value) {
        // commit writes on the calling thread and returns once the value is stored, so the value
        // is on disk when a setter returns.
        DLApp.preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean isFullScreen() {
        return get("full_screen");
    }

    public static void setFullScreen(boolean value) {
        set("full_screen", value);
    }

    public static boolean isNightMode() {
        return get("night_mode");
    }

    public static void setNightMode(boolean value) {
        set("night_mode", value);
    }

    /** Pages load without pictures. */
    public static boolean isNoPic() {
        return get("no_pic");
    }

    public static void setNoPic(boolean value) {
        set("no_pic", value);
    }

    /** No history is recorded. */
    public static boolean isNoStack() {
        return get("no_stack");
    }

    public static void setNoStack(boolean value) {
        set("no_stack", value);
    }

    /** Keep in memory: a notification shows the current page while the app is in the background. */
    public static boolean isInMem() {
        return get("in_mem");
    }

    public static void setInMem(boolean value) {
        set("in_mem", value);
    }

    /** Stands where logging was; logging is off. */
    public static boolean isDisabled() {
        return true;
    }

    /** Stands where a trace was; does nothing. */
    public static void trace() {
    }
}
