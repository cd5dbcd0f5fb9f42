/*
 * Plain holder for one bookmark row's id, title, url and update time; toString returns the title,
 * so list widgets show that text.
 */
package unnamed;

/**
 * 书签Item，用于封装一个Bookmark的信息。
 */
public final class BookmarkItem {
  public int bookmarkId;
  public String title;
  public long updateTime;
  public String url;

  /**
   * 返回书签标题.
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public final String toString() {
    return title;
  }
}
