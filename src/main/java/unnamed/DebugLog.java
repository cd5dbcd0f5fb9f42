/*
 * No-op logging: log does nothing and isDisabled always reports true.
 */
package unnamed;

/**
 * Stands where the app's debug logging was; logging is off.
 */
public final class DebugLog {

    public static void log() {
    }

    public static boolean isDisabled() {
        return true;
    }
}
