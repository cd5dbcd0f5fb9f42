/*
 * Feeds one category of SiteCatalog entries to a grid of icon tiles. The count and items come
 * straight from SiteCatalog for the stored category. Each tile's background view carries its
 * SiteEntry as a tag, so the shared TabClickListener and TabLongClickListener can read which site
 * was touched.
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

public final class TabGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int category;

    public TabGridAdapter(Context context, int category) {
        inflater = LayoutInflater.from(context);
        this.category = category;
    }
    
    @Override
    public final int getCount() {
        return SiteCatalog.count(category);
    }


    @Override
    public final Object getItem(int position) {
        return SiteCatalog.getEntry(category, position);
    }


    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so ids stay stable only while the catalog order is unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.main_grid_view_item, null);
        }

        ViewGroup tabItemBg = (ViewGroup)convertView.findViewById(R.id.tabItemBg);
        ImageView tabItemThumbnail = (ImageView)convertView.findViewById(R.id.tabItemThumbnail);
        TextView tabItemTitle = (TextView)convertView.findViewById(R.id.tabItemTitle);

        SiteEntry siteEntry = SiteCatalog.getEntry(category, position);
        
        // The tag is reset on every bind because a recycled tile may move to another position; a
        // stale tag would act on the wrong site.
        tabItemBg.setTag(siteEntry);

        tabItemThumbnail.setImageResource(siteEntry.iconId);

        tabItemTitle.setText(siteEntry.title);

        tabItemBg.setOnClickListener(clickListener);
        tabItemBg.setOnLongClickListener(longClickListener);
        

        return convertView;
    }

    // 点击事件监听器
    private View.OnClickListener clickListener = new TabClickListener(this);
    /**
     * Both listeners are shared by all tiles. They are created during field initialisation, before
     * the constructor body runs.
     */
    private View.OnLongClickListener longClickListener = new TabLongClickListener(this);
}
