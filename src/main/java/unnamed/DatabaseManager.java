/*
 * Opens or creates browser.db at version 1 through SQLiteOpenHelper and keeps one writable handle
 * in a lazily built singleton. Bookmark, history and download code share that handle. onCreate
 * runs only on the first open of a new file and seeds the bookmark and gsid tables. getInstance
 * needs DLApp's context, so it must not be called before the application's onCreate.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talsaro.browser.util.DLApp;

/**
 * The app's database: bookmarks, history, search words, the qq sid, hidden icons and downloads.
 */
public final class DatabaseManager extends SQLiteOpenHelper {

    private static DatabaseManager instance;

    public SQLiteDatabase db;

    private DatabaseManager(Context context) {
        super(context, "browser.db", null, 1);
        // Opening in the constructor runs onCreate here for a new file, so every caller of
        // getInstance gets a database that already has its tables.
        db = getWritableDatabase();
    }

    /**
     * synchronized, so two threads can't each build an instance and open the file twice.
     */
    public synchronized static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager(DLApp.getAppContext());
        }
        return instance;
    }

    /**
     * Creates the tables, the five built-in bookmarks (bookmark N has updateTime 101 - N, so they
     * keep their order under newer ones) and the sid row 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table bookmark(_id integer primary key autoincrement, url text, pageTitle text, updateTime integer)");
        db.execSQL("create table history(_id integer primary key autoincrement, url text, pageTitle text, visitTime integer)");
        db.execSQL("create table sword(_id integer primary key autoincrement, iword text, itype integer, visitTime integer)");
        db.execSQL("create table gsid(_id integer primary key, sidStr text, updateTime integer)");
        db.execSQL("create table hiddenicon(fid text)");
        db.execSQL("create table dl_new_list(_id integer primary key autoincrement, url text, fname text, storeName text,"
                + " status text, createTime integer, fsize integer, mime text, disposition text, ua text, cookie text,"
                + " absolutepath text, referer text, etag text, lastUrl text, finishTime integer, wifiOnly integer,"
                + " exta text, extb text, extc text, uuid text, fromOld integer)");
        for (int i = 1; i <= 5; i++) {
            // For example, bookmark 1 gets updateTime 100 and bookmark 5 gets 96.
            db.execSQL("insert into bookmark(url, pageTitle, updateTime) values(?, ?, ?)",
                    new Object[] { "$bookmark" + i + "gtgth", "", 101 - i });
        }
        db.execSQL("insert into gsid(_id, sidStr, updateTime) values(1, '', 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
