/*
 * Holds one history row: its table id, URL, title and visit time.
 */
package unnamed;

/**
 * 最近浏览条目类
 */
public final class HistoryItem {
	public int historyId; // 数据库中的id
	public String url;
	public String pageTitle;
	public long visitTime;
}
