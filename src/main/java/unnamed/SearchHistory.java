/*
 * Keeps the search history in the sword table, capped at 30 rows. The single instance loads every
 * row id, newest first, into ids when it is built. add then evicts the oldest row when the list is
 * full and puts the new row's id at the front, keeping the list in step with the table in id
 * order. getAll reads all rows straight from the table, and addAsync passes add to the background
 * executor.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

public class SearchHistory {

    /**
     * Holds row ids with the newest first and the oldest last; its size is what add compares with
     * the cap.
     */
    LinkedList<Integer> ids = new LinkedList<Integer>();
    private static SearchHistory instance;

    private SearchHistory() {
        SQLiteDatabase db = DatabaseManager.getInstance().db;
        String sql = "select _id from sword order by _id desc";
        Cursor dbCursor = db.rawQuery(sql, null);
        while (dbCursor.moveToNext()) {
            int id = dbCursor.getInt(dbCursor.getColumnIndex("_id"));
            ids.add(id);
        }
        dbCursor.close();
    }

    public static SearchHistory getInstance() {
        if (instance == null) {
            // Checks a second time inside the lock so that two threads racing past the first check
            // still build only one instance.
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }


    public static List getAll() {

        LinkedList records = new LinkedList();

        String sql = "select * from sword order by _id desc";
        SQLiteDatabase db = DatabaseManager.getInstance().db;
        Cursor dbCursor = db.rawQuery(sql, null);
        while (dbCursor.moveToNext()) {
            SearchRecord rec = new SearchRecord();
            rec.rowId = dbCursor.getInt(dbCursor.getColumnIndex("_id"));
            rec.type = dbCursor.getInt(dbCursor.getColumnIndex("itype"));
            rec.word = dbCursor.getString(dbCursor.getColumnIndex("iword"));
            rec.visitTime = dbCursor.getLong(dbCursor.getColumnIndex("visitTime"));
            records.add(rec);
        }
        dbCursor.close();

        return records;
    }

    public final void add(String word, int type) {
        try {
            long visitTime = System.currentTimeMillis();

            ContentValues values = new ContentValues();
            values.put("iword", word);
            values.put("itype", type);
            values.put("visitTime", visitTime);

            SQLiteDatabase db = DatabaseManager.getInstance().db;
            // Example: with 30 ids held, the last id is deleted before the insert, so the row
            // count stays at 30.
            int keep = 30;
            if (ids.size() >= keep) {
                int rowId = ids.getLast();
                db.execSQL("delete from sword where _id=" + rowId);
                ids.removeLast();
            }

            long result = db.insert("sword", "_id", values);
            // insert returns -1 on failure, and in that case ids is left unchanged.
            if (result >= 0) {
                ids.addFirst((int) result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addAsync(String word, int type) {
        Runnable task = new SaveSearchTask(this, word, type);
        BackgroundExecutor executor = BackgroundExecutor.getInstance();
        DebugLog.isDisabled();
        // Only submits the task; the write happens later on the executor's thread, and exceptions
        // there are caught inside add.
        executor.executor.submit(task);
    }

}
