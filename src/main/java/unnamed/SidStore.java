/*
 * Caches a sid string that is read once from row 1 of the gsid table when the class loads,
 * defaulting to an empty string. saveSid cuts an incoming value at its first '&' or '#', rejects
 * results shorter than 24 characters, and writes the value to the table and the cache only when it
 * differs from the cached one. clear blanks both the table value and the cache.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 存储Sid
 *
 */
public final class SidStore {
    private static String sid;

    static {
        SQLiteDatabase db = DatabaseManager.getInstance().db;

        Cursor cursor = db.rawQuery("select sidStr from gsid where _id=1;", null);
        // Only the first row is read. If no row exists, the loop never runs and sid stays null
        // until the check below.
        while (cursor.moveToNext()) {
            sid = cursor.getString(0);
            break;
        }
        cursor.close();

        if (sid == null) {
            sid = "";
        }
    }

    public static void clear() {
        SQLiteDatabase db = DatabaseManager.getInstance().db;
        db.execSQL("update gsid set sidStr='' where _id=1;");
        sid = "";
    }

    public static String getSid() {
        return sid;
    }

    public static void saveSid(String rawSid) {
        if (rawSid == null || rawSid.length() < 24) {
            String msg = "sid length error: " + rawSid;
            DebugLog.isDisabled();
            return;
        }


        // the sid ends at the first '&' or '#', or at the end of the string
        int end = rawSid.length();
        int length = rawSid.length();
        for (int i = 0; i < length; i++) {
            final char c = rawSid.charAt(i);
            if (c == '&' || c == '#') {
                end = i;
                break;
            }
        }

        final String newSid = rawSid.substring(0, end);
        // Example: a 30-character input with '&' at index 20 leaves 20 characters and is rejected
        // here, even though it passed the first length check.
        if (newSid.length() < 24) {
            String msg = "newSid length error: " + newSid;
            DebugLog.isDisabled();
            return;
        }

        {
            String msg = "found newSid: " + newSid;
            DebugLog.isDisabled();
        }

        // Comparing with the cache skips the write when the value is unchanged. sid cannot be null
        // here, because the static block, clear and this method all set it to a non-null string.
        if (!sid.equals(newSid)) {
            {
                String msg = "newSid " + newSid + " stored!";
                DebugLog.isDisabled();
            }

            ContentValues cv = new ContentValues();
            cv.put("sidStr", newSid);
            cv.put("updateTime", System.currentTimeMillis());
            DatabaseManager.getInstance().db.update("gsid", cv, "_id=1", null);

            sid = newSid;
        }
    }

}
