// Stand-in for the analytics, online-config and update SDK the app called; its dispatcher
// ReportMessageHandler is the app's own.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payloads are JSON objects run through ReportMessageHandler, which dispatches on "type":
 * "update" shows the update dialog with the payload's "text"; "online_config" keeps every other
 * key with its value as text for getConfigParam; any other type, the app's events included, is
 * added to records.
 */
public final class AppUpdater {

    static final AppUpdater instance = new AppUpdater();

    /** Payloads of other types, oldest first. */
    public static final List<JSONObject> records = new ArrayList<JSONObject>();

    /** The value an online_config payload gave key, else null. */
    public static String getConfigParam(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, null);
    }

    /** Reports the event {"type":"event","id":id}. */
    public static void trackEvent(Context context, String id) {
        report(context, "event", id);
    }

    /** Reports {"type":"resume","id":the screen's class name}. */
    public static void onResumed(Context context) {
        report(context, "resume", context.getClass().getName());
    }

    /** Reports {"type":"pause","id":the screen's class name}. */
    public static void onPaused(Context context) {
        report(context, "pause", context.getClass().getName());
    }

    private static void report(Context context, String type, String id) {
        try {
            new ReportMessageHandler(context, new JSONObject().put("type", type).put("id", id)).run();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** An update payload: shows its text in the update dialog. */
    static void showUpdateDialog(Context context, JSONObject payload) throws JSONException {
        GlobalState.mainActivity.showUpdateDialog(payload.getString("text"));
    }

    /** An online_config payload: keeps its values. */
    static void saveOnlineConfig(Context context, JSONObject payload) {
        SharedPreferences.Editor editor = context.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit();
        for (Iterator<String> i = payload.keys(); i.hasNext(); ) {
            String key = i.next();
            if (!key.equals("type")) {
                editor.putString(key, payload.optString(key));
            }
        }
        editor.commit();
    }

    /** Any other payload: recorded. */
    static void addRecord(Context context, JSONObject payload) {
        records.add(payload);
    }
}
