/*
 * Dialog action that restores bookmarks from a backup XML file. It opens the file through
 * BookmarkManager, walks it with a pull parser and adds one bookmark per bm element. It then
 * reloads the manager's list, closes the file and refreshes the main activity's bookmark view. A
 * missing file only shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Xml;
import android.widget.Toast;

import com.talsaro.browser.ui.SettingActivity;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;

/** Imports bookmarks XML from inside SettingActivity. */
public final class ImportBookmarksDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public ImportBookmarksDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BookmarkManager mgr = BookmarkManager.getInstance();
        FileInputStream fis = BookmarkManager.openBookmarkFile();
        // A null stream means no backup file could be opened, so nothing is parsed and the
        // bookmark view is not refreshed.
        if (fis == null) {
            Toast.makeText(activity, "导入书签失败，未找到备份文件", Toast.LENGTH_SHORT).show();
        } else {
            int type;
            mgr = BookmarkManager.getInstance();
            XmlPullParser parser = Xml.newPullParser();
            BookmarkItem bm = null;
            boolean failed = false;
            try {
                // Expected shape: a bookmarks root with ver="1" holding bm elements that carry url
                // and time attributes and whose text is the title, e.g. <bm url="a"
                // time="5">Title</bm>.
                parser.setInput(fis, "UTF-8");
                type = parser.getEventType();
                while (true) {
                    if (type == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    switch (type) {
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();
                            if (tagName.equals("bookmarks")) {
                                String ver = parser.getAttributeValue(null, "ver");
                                // Any ver other than "1" aborts the whole import through the catch
                                // block before any bm element is read.
                                if (!ver.equals("1")) {
                                    throw new RuntimeException("xml version wrong");
                                }
                                break;
                            }
                            if (tagName.equals("bm")) {
                                bm = new BookmarkItem();
                                bm.url = parser.getAttributeValue(null, "url");
                                String timeStr = parser.getAttributeValue(null, "time");
                                // A missing or non-numeric time attribute makes Long.parseLong
                                // throw NumberFormatException, which also ends the import as
                                // failed.
                                bm.updateTime = Long.parseLong(timeStr);
                                // Advancing one event reaches the element's text, which becomes
                                // the title.
                                parser.next();
                                bm.title = parser.getText();
                            }
                            break;
                        // A bookmark is added on each bm end tag, using the item built by the
                        // most recent bm start tag.
                        case XmlPullParser.END_TAG:
                            if (parser.getName().equals("bm")) {
                                mgr.addBookmark(bm.url, bm.title, bm.updateTime, false);
                            }
                            break;
                    }
                    type = parser.next();
                }
            } catch (Exception e) {
                // Any parse error stops the loop and the failure toast is shown. Bookmarks already
                // passed to addBookmark are not rolled back here.
                e.printStackTrace();
                failed = true;
            } finally {
                try {
                    // Reloads the manager's bookmark list after both success and failure. Errors
                    // from this reload or from closing the stream are ignored, so the toast below
                    // still shows.
                    mgr.getBookmarks();
                } catch (Exception ignored) {
                }
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
            Toast.makeText(activity, failed ? "导入书签失败" : "导入书签成功", Toast.LENGTH_SHORT).show();
            // The main activity is reached through GlobalState because this listener holds only
            // the settings activity.
            GlobalState.mainActivity.refreshBookmarks();
        }
    }
}
