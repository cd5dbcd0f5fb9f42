/*
 * Renders each bookmark as a list row showing its title and a one-letter icon whose background
 * cycles through eight drawables. A new row is inflated from list_item_1 only when no recycled
 * view is given. The BookmarkItem at the position then fills both text views. The icon colour is
 * counted from the end of the list rather than the start.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ikey.ayukyo.qlbrowser.R;

import java.util.ArrayList;

/**
 * 书签Adapter
 */
public final class BookmarkAdapter extends ArrayAdapter {
    /**
     * 用于渲染的布局
     */
    int layoutId;

    LayoutInflater inflater;

    /**
     * The list passed in becomes the adapter's backing data. getView casts every item to
     * BookmarkItem, so the list is expected to hold only those.
     */
    public BookmarkAdapter(Context context, ArrayList books) {
        super(context, R.layout.list_item_1, books);
        layoutId = R.layout.list_item_1;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
        }
        // 获得列表项
        BookmarkItem bookmarkItem = (BookmarkItem) getItem(position);

        // 设置列表项标题
        TextView titleText = (TextView) convertView.findViewById(R.id.main_bookmark_str);
        
        TextView iconText = (TextView) convertView.findViewById(R.id.main_bookmark_icon);

        // A null or empty title shows the letter "P"; any other title shows its first character.
        String iconLetter = "P";
        if (bookmarkItem.title != null && bookmarkItem.title.length() > 0)
        {
        	iconLetter = bookmarkItem.title.substring(0, 1);
        }

        titleText.setText(bookmarkItem.title);
        iconText.setText(iconLetter);
        
        // Counting from the end keeps a bookmark's colour stable as newer rows are added at the
        // top. For example, with 10 items, position 0 gives (10-0-1)%8+1 = 2 and position 9 gives
        // 1.
        switch(((getCount() - position - 1) % 8) + 1)
        {
          // 第1至8个图标均不同
          case 1:
          	iconText.setBackgroundResource(R.drawable.bmc01);
          	break;
          case 2:
          	iconText.setBackgroundResource(R.drawable.bmc02);
          	break;
          case 3:
          	iconText.setBackgroundResource(R.drawable.bmc03);
          	break;
          case 4:
          	iconText.setBackgroundResource(R.drawable.bmc04);
          	break;
          case 5:
          	iconText.setBackgroundResource(R.drawable.bmc05);
          	break;
          case 6:
          	iconText.setBackgroundResource(R.drawable.bmc06);
          	break;
          case 7:
          	iconText.setBackgroundResource(R.drawable.bmc07);
          	break;
          case 8:
          	iconText.setBackgroundResource(R.drawable.bmc08);
          	break;
          // 未知序号，设置默认值
          default:
          	iconText.setBackgroundResource(R.drawable.bmc01);
          	break;
        }

        return convertView;
    }
}
