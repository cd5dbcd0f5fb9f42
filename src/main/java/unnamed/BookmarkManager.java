/*
 * Reads and adds bookmarks stored in the database's bookmark table, and exports them as XML to
 * storage. getBookmarks rebuilds a list owned by the singleton and resolves rows whose url is one
 * of five reserved "$bookmarkN..." values into a title and url. Those come from an online config
 * value or a built-in default. getUserBookmarks leaves those rows out. exportBookmarksXml builds
 * an XML string from all rows; saveBookmarkFile writes it to bookmark.xml under the bookmark
 * directory, and openBookmarkFile reads that file back.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Xml;

import com.talsaro.browser.util.DLApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

/**
 * 书签管理器。
 */
public final class BookmarkManager {
  /**
   * Created lazily by getInstance. The synchronized getter keeps two threads from each creating an
   * instance.
   */
  private static BookmarkManager instance;

  /**
   * 用于存放书签.
   */
  private ArrayList bookmarks = new ArrayList();

  private BookmarkManager() {

  }

  /**
   * 获取单例的实例.
   * 
   * @return BookmarkManager的实例。
   */
  public synchronized static BookmarkManager getInstance() {
    if (instance == null) {
      instance = new BookmarkManager();
    }
    return instance;
  }

  /**
   * 获取书签列表。对于内置书签，如果在线配置了地址，则使用这个地址，否则使用默认值。
   * 
   * @return 更新过的bookmarks。
   */
  public final ArrayList getBookmarks() {
    // The same list object is cleared and refilled on every call. A reference returned earlier
    // therefore changes too; it is not a snapshot.
    bookmarks.clear();

    DatabaseManager databaseManager = DatabaseManager.getInstance();
    String sql = "select * from bookmark order by updateTime desc";

    Cursor cursor = databaseManager.db.rawQuery(sql, null);

    while (cursor.moveToNext()) {
      BookmarkItem bookmarkItem = new BookmarkItem();
      bookmarkItem.bookmarkId = cursor.getInt(cursor.getColumnIndex("_id"));
      String url = cursor.getString(cursor.getColumnIndex("url"));
      String title = cursor.getString(cursor.getColumnIndex("pageTitle"));

      // Each reserved url is resolved the same way. The config param named after it, without the
      // "$", is read; a missing or empty value falls back to the built-in "title;url" text. The
      // value is then split on ";" into title and url. A null result, or any count other than two,
      // drops the row via continue, so the reserved url itself is never shown.
      if (url.equals("$bookmark1gtgth")) {
        String bm = AppUpdater.getConfigParam(DLApp.getContext(),
                "bookmark1gtgth");
        if (bm == null || "".equals(bm)) {
          // 空，读取默认书签地址。
          bm = "综合搜索 - 范例书签A;http://ad2.easou.com/j10ad/ea2.jsp?channel=11&cid=bacn3504_49723_D_1";
        }
        String[] bmStr = UrlFilter.splitByDelimiter(bm, ";");
        if (bmStr == null || bmStr.length != 2) {
          bmStr = null;
        }
        if (bmStr == null) {
          continue;
        }
        title = bmStr[0];
        url = bmStr[1];
      } else if (url.equals("$bookmark2gtgth")) {
        String bm = AppUpdater.getConfigParam(DLApp.getContext(),
                "bookmark2gtgth");
        if (bm == null || "".equals(bm)) {
          // 空，读取默认书签地址。
          bm = "限时抢购 - 范例书签B;http://12121.mmb.cn/wap/Column.do?columnId=575371";
        }
        String[] bmStr = UrlFilter.splitByDelimiter(bm, ";");
        if (bmStr == null || bmStr.length != 2) {
          bmStr = null;
        }
        if (bmStr == null) {
          continue;
        }
        title = bmStr[0];
        url = bmStr[1];
      } else if (url.equals("$bookmark3gtgth")) {
        String bm = AppUpdater.getConfigParam(DLApp.getContext(),
                "bookmark3gtgth");
        if (bm == null || "".equals(bm)) {
          // 空，读取默认书签地址。
          bm = "约会情人 - 范例书签C;http://m.appsite.example/static/jn/zdx.apk";
        }
        String[] bmStr = UrlFilter.splitByDelimiter(bm, ";");
        if (bmStr == null || bmStr.length != 2) {
          bmStr = null;
        }
        if (bmStr == null) {
          continue;
        }
        title = bmStr[0];
        url = bmStr[1];
      } else if (url.equals("$bookmark4gtgth")) {
        String bm = AppUpdater.getConfigParam(DLApp.getContext(),
                "bookmark4gtgth");
        if (bm == null || "".equals(bm)) {
          // 空，读取默认书签地址。
          bm = "官方来信 - 范例书签D;http://m.appsite.example/onemail.jsp";
        }
        String[] bmStr = UrlFilter.splitByDelimiter(bm, ";");
        if (bmStr == null || bmStr.length != 2) {
          bmStr = null;
        }
        if (bmStr == null) {
          continue;
        }
        title = bmStr[0];
        url = bmStr[1];
      } else if (url.equals("$bookmark5gtgth")) {
        String bm = AppUpdater.getConfigParam(DLApp.getContext(),
                "bookmark5gtgth");
        if (bm == null || "".equals(bm)) {
          // 空，读取默认书签地址。
          bm = "诱惑地带 - 范例书签E;http://52mmb.cn/wap/Column.do?columnId=1235200&fr=12122";
        }
        String[] bmStr = UrlFilter.splitByDelimiter(bm, ";");
        if (bmStr == null || bmStr.length != 2) {
          bmStr = null;
        }
        if (bmStr == null) {
          continue;
        }
        title = bmStr[0];
        url = bmStr[1];

		// Only for the fifth reserved url: when the channel is "m360", a fixed title and url
		// replace both the config value and the default.
		if("m360".equals(AppSignatureInfo.getChannel())) {
			title = "篮球频道 - 范例书签E";
			url = "http://nba.sina.cn/";
		}
      }

      // Ordinary rows keep their stored pageTitle and url unchanged.
      bookmarkItem.title = title;
      bookmarkItem.url = url;
      bookmarkItem.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

      bookmarks.add(bookmarkItem);
    }

    cursor.close();

    return bookmarks;
  }  

  /**
   * 获取用户添加的书签。
   * 
   * @return 更新过的用户自己添加的书签。
   */
  public static ArrayList getUserBookmarks() {
    // Unlike getBookmarks, this builds a fresh list on every call and never touches the
    // singleton's shared list.
    ArrayList bookmarks = new ArrayList();

    DatabaseManager databaseManager = DatabaseManager.getInstance();
    String sql = "select * from bookmark order by updateTime desc";
    Cursor cursor = databaseManager.db.rawQuery(sql, null);

    while (cursor.moveToNext()) {
      String url = cursor.getString(cursor.getColumnIndex("url"));
      // Any url that merely starts with "$bookmark" is skipped. This covers more than the five
      // exact values getBookmarks resolves.
      if (url.startsWith("$bookmark")) {
        continue;
      }
      BookmarkItem bookmarkItem = new BookmarkItem();
      bookmarkItem.bookmarkId = cursor.getInt(cursor.getColumnIndex("_id"));
      bookmarkItem.title = cursor.getString(cursor.getColumnIndex("pageTitle"));
      bookmarkItem.url = url;
      bookmarkItem.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

      bookmarks.add(bookmarkItem);
    }
    cursor.close();

    return bookmarks;
  }  

  /**
   * 用于添加书签
   * 
   * @param url
   * @param title
   * @param historyStamp 书签的时间戳，为0则使用当前时间
   * @param refresh 添加后是否刷新
   * @return 0表示添加成功，-1表示重复了，-2表示出错
   */
  public final int addBookmark(String url, String title, long historyStamp, boolean refresh) {
    Cursor rs = null;
    try {
      // Duplicates are detected by exact url only. A second add with the same url but a different
      // title still returns -1 and writes nothing.
      String sqlCheckIfExists = "select * from bookmark where url=?";
      String[] selectionArgs = { url };
      rs = DatabaseManager.getInstance().db.rawQuery(sqlCheckIfExists, selectionArgs);

      if (rs.moveToNext()) {
        rs.close();
        return -1; // 记录已存在
      }
      rs.close();
      
      // 时间戳为0时使用当前时间
      long now = historyStamp;
      if (0 == historyStamp)
      {
        now = System.currentTimeMillis();
      }

      ContentValues values = new ContentValues();
      values.put("url", url);
      // A null or empty title is stored as "无标题", so every stored row has a non-empty title.
      values.put("pageTitle", (null == title || title.length() == 0) ? ("无标题") : title);
      values.put("updateTime", now);
      // The row id returned by insert is not checked; only a thrown exception leads to -2.
      DatabaseManager.getInstance().db.insert("bookmark", "_id", values);

    // With refresh set, the shared list from getBookmarks is rebuilt so it includes the new row.
    // The list it returns is not used here.
    if (refresh) getBookmarks();
      return 0;
    } catch (Exception e) {
      return -2;
    } finally {
      if (rs != null) {
        try {
          rs.close();
        } catch (Exception e) {
        }
      }
    }
  }  

  /**
   * Writes every row as <bm url=".." time="..">title</bm> inside a <bookmarks ver="1"> root.
   * Reserved rows keep their raw "$bookmark..." url. Any serializer or database error returns null
   * rather than partial XML.
   */
  public static String exportBookmarksXml() {
    XmlSerializer serializer = Xml.newSerializer();
    StringWriter writer = new StringWriter();
    Cursor cursor = null;
    try {
      serializer.setOutput(writer);
      serializer.startDocument("UTF-8", true);
      serializer.startTag("", "bookmarks");
      serializer.attribute("", "ver", "1");

      DatabaseManager databaseManager = DatabaseManager.getInstance();
      // There is no ordering clause, so rows come out in database order, unlike the list methods.
      String sql = "select * from bookmark";
      cursor = databaseManager.db.rawQuery(sql, null);
      while (cursor.moveToNext()) {
        BookmarkItem bookmarkItem = new BookmarkItem();
        bookmarkItem.bookmarkId = cursor.getInt(cursor.getColumnIndex("_id"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        bookmarkItem.title = cursor.getString(cursor.getColumnIndex("pageTitle"));
        bookmarkItem.url = url;
        bookmarkItem.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

        serializer.startTag("", "bm");
          serializer.attribute("", "url", bookmarkItem.url);
          // The millisecond updateTime is written as its decimal string.
          serializer.attribute("", "time", "" + bookmarkItem.updateTime);
          serializer.text(bookmarkItem.title);
        serializer.endTag("", "bm");
      }

      serializer.endTag("", "bookmarks");

      serializer.endDocument();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      if (cursor != null)
      {
        cursor.close();
      }
    }
  
    return writer.toString();
  }  

  /**
   * Overwrites bookmark.xml with the UTF-8 bytes of the given XML. It returns false when no
   * bookmark directory is available or any write fails, and true otherwise. A null xml also throws
   * inside the try and gives false.
   */
  public static boolean saveBookmarkFile(String xml) {
    FileOutputStream fos = null;
      try {
        String pathOfBookmarks = StoragePaths.getBookmarkPath();
        if (pathOfBookmarks == null)
        {
          return false;
        }

        String fileName = pathOfBookmarks + "/bookmark" + ".xml";
        // Passing false for append truncates any earlier export before writing.
        fos = new FileOutputStream(fileName, false);
        fos.write(xml.getBytes("UTF-8"));
      } catch (Exception e) {
        return false;
      }
      finally {
        if (fos != null) {
          try {
            fos.close();
          }
          catch (Exception e) {}
        }
      }
      return true;
  }  

  /**
   * Returns an open stream on bookmark.xml, or null when there is no directory, the file is
   * missing or opening fails. The caller owns the stream and must close it.
   */
  public static FileInputStream openBookmarkFile() {
    FileInputStream fis = null;
      try {
        String pathOfBookmarks = StoragePaths.getBookmarkPath();
        if (pathOfBookmarks == null)
        {
          return null;
        }

        String fileName = pathOfBookmarks + "/bookmark" + ".xml";
        File file = new File(fileName);
        
        if (!file.exists())
        {
          return null;
        }
        
        fis = new FileInputStream(file);
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
      return fis;
  }  
}
