/*
 * Shows history entries as rows with title, url and visit time. history_item is inflated for new
 * rows, and recycled rows are reused. Each item is cast to HistoryItem, and its millisecond
 * visitTime is formatted as "yyyy-MM-dd HH:mm:ss" in the default locale.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ikey.ayukyo.qlbrowser.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 历史记录Adapter
 */
public final class HistoryAdapter extends ArrayAdapter {
    /**
     * 用于渲染的布局
     */
    int layoutId;

    LayoutInflater inflater;

    public HistoryAdapter(Context context, List items) {
        super(context, R.layout.history_item, items);
        layoutId = R.layout.history_item;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
        }
        // 获得列表项
        HistoryItem historyItem = (HistoryItem) getItem(position);

        // 设置列表项标题
        TextView titleView = (TextView) convertView.findViewById(R.id.historyItemTitle);

        TextView urlView = (TextView) convertView.findViewById(R.id.historyItemUrl);

        TextView timeView = (TextView) convertView.findViewById(R.id.historyItemTime);


        titleView.setText(historyItem.pageTitle);
        urlView.setText(historyItem.url);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // The millis are boxed because DateFormat.format(Object) accepts a Number as epoch
        // milliseconds.
        timeView.setText(sdf.format(Long.valueOf(historyItem.visitTime)));
        return convertView;
    }
}
