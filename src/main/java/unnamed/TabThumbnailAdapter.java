/*
 * Lays out the tab slots from ThumbnailCache, one cell per slot. An empty slot shows an add tile
 * wired to NewTabClickListener. A filled slot shows the page thumbnail and title, with the select
 * listener on both image views and a close button. Every clickable view is tagged with its slot
 * position, which the listeners read to know which tab to act on.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.qlbrowser.R;

public final class TabThumbnailAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    // 点击事件监听器
    private View.OnClickListener addListener = new NewTabClickListener(this);
    
    private View.OnClickListener selectListener = new TabSelectListener(this);

    private View.OnClickListener closeListener = new TabCloseListener(this);
    
    public TabThumbnailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The count is the cache capacity, not the number of open tabs, so free slots appear as
        // add tiles.
        return ThumbnailCache.capacity();
    }


    @Override
    public final Object getItem(int position) {
        return ThumbnailCache.getThumbnail(position);
    }


    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        if(convertView == null){
            convertView = inflater.inflate(R.layout.tab_thumbnails_view_item, null);
        }

        ImageView tabItemThumbnail = (ImageView)convertView.findViewById(R.id.tabItemThumbnail);
        ImageView tabItemBackground = (ImageView)convertView.findViewById(R.id.tabItemBackground);  
        ImageView tabItemClose = (ImageView)convertView.findViewById(R.id.tabItemClose);
        // Tags are reset on every bind because a recycled cell may come from another position.
        tabItemThumbnail.setTag(Integer.valueOf(position));
        tabItemBackground.setTag(Integer.valueOf(position));
        tabItemClose.setTag(Integer.valueOf(position));
        TextView tabItemTitle = (TextView)convertView.findViewById(R.id.tabItemTitle);
        Thumbnail thumbnail = ThumbnailCache.getThumbnail(position);
        // On this branch the close and background views are hidden (GONE), so any listener left
        // from an earlier bind cannot be triggered.
        if (null == thumbnail) {
            tabItemThumbnail.setImageResource(R.drawable.tab_thumbnail_add);
            tabItemBackground.setVisibility(View.GONE);
            tabItemClose.setVisibility(View.GONE);
            tabItemThumbnail.setOnClickListener(addListener);
            tabItemTitle.setText("新建窗口");
        } else {
            tabItemThumbnail.setImageResource(R.drawable.tab_thumbnail_selected);
            tabItemThumbnail.setOnClickListener(selectListener);
            // Close is made visible explicitly because a recycled cell may last have been an empty
            // slot with it hidden.
            tabItemClose.setVisibility(View.VISIBLE);
            tabItemClose.setImageResource(R.drawable.btn_close_tab);
            tabItemClose.setOnClickListener(closeListener);
            tabItemTitle.setText(thumbnail.title);
            tabItemBackground.setVisibility(View.VISIBLE);
            tabItemBackground.setImageBitmap(thumbnail.thumbnail);
            tabItemBackground.setOnClickListener(selectListener);
        }

        return convertView;
    }
}
