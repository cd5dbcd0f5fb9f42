/*
 * Holds one download in memory, with fields named mostly after the dl_new_list columns, plus a
 * byte count that isn't stored. Its static helpers update a stored row matched by url.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A download, one row of dl_new_list (column names in the notes).
 */
public final class DownloadTask {

    public String url;
    /** fname: the name shown. */
    public String fileName;
    /** The file's name in absolutePath. */
    public String storeName;
    /** A new task waits: addTask stores and queues it so, and the worker takes only waiting tasks. */
    public DownloadStatus status = DownloadStatus.WAITING;
    public long createTime;
    /** fsize: the length, below 0 when unknown. */
    public long fileSize;
    public String mime;
    public String disposition;
    /** ua */
    public String userAgent;
    public String cookie;
    /** absolutepath: the folder. */
    public String absolutePath;
    public String referer;
    public String etag;
    public String lastUrl;
    public long finishTime;
    public int wifiOnly;
    /** exta, extb, extc */
    public String extA;
    public String extB;
    public String extC;
    public String uuid;
    public int fromOld;
    /** Bytes in the file so far; not stored. */
    public long downloadedBytes;

    /**
     * Writes the status of url's row, and its finish time unless finishTime is -1.
     */
    public static void updateStatus(String url, DownloadStatus status, long finishTime) {
        SQLiteDatabase db = DatabaseManager.getInstance().db;
        // -1 means leave finishTime as it is; any other value, including 0, is written.
        if (finishTime == -1) {
            db.execSQL("update dl_new_list set status=? where url=?", new Object[] { status.name(), url });
        } else {
            db.execSQL("update dl_new_list set status=?, finishTime=? where url=?",
                    new Object[] { status.name(), finishTime, url });
        }
    }

    public static void updateFileSize(String url, long size) {
        // Matched by url like updateStatus; the size is written as given, so a negative value
        // keeps meaning unknown.
        DatabaseManager.getInstance().db.execSQL("update dl_new_list set fsize=? where url=?", new Object[] { size, url });
    }
}
