/*
 * Reads the history table into memory once, newest visit first, on the first access of the lazy
 * synchronized singleton.
 */
package unnamed;

import android.database.Cursor;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 最近浏览历史记录类
 */
public final class HistoryManager {
	
	private static HistoryManager instance;

	public LinkedList history; // <HistoryItem>
	
	private HistoryManager() {
		history = new LinkedList<HistoryItem>();
		
		Cursor c = DatabaseManager.getInstance().db.rawQuery("select * from history order by visitTime desc", null);
		while (c.moveToNext()) {
			HistoryItem item = new HistoryItem();
			item.historyId = c.getInt(c.getColumnIndex("_id"));
			item.url = c.getString(c.getColumnIndex("url"));
			item.pageTitle = c.getString(c.getColumnIndex("pageTitle"));
			item.visitTime = c.getLong(c.getColumnIndex("visitTime"));
			
			history.add(item);
		}
		c.close();
	}

	public synchronized static HistoryManager getInstance() {
		if (instance == null) {
			instance = new HistoryManager();
		}
		return instance;
	}

	/**
	 * Removes and returns the first item with this URL, or null if none matches. Only the
	 * in-memory list changes, not the table, and url must not be null.
	 */
	public final HistoryItem takeByUrl(String url) {
		HistoryItem ret = null;

		for (Iterator it = history.iterator(); it.hasNext(); ) {
            HistoryItem h = (HistoryItem) it.next();
			if (url.equals(h.url)) {
				it.remove();
				ret = h;
				break;
			}
		}
		return ret;
	}
}
