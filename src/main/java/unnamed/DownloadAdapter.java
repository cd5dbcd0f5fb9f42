/*
 * Shows the download manager's task list, one row per task. The row and its two buttons carry the
 * task url as their tag. The task's DownloadEntry keeps the row, so updates can redraw it in place
 * through updateView. Clicks come back here and read the url from the tag to delete or restart the
 * task. A deletion then posts message 0x02 to the handler set through setHandler.
 */
package unnamed;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsaro.browser.ui.DownloadActivity;

import ikey.ayukyo.qlbrowser.R;

/**
 * 下载列表Adapter. Each row (and its buttons) is tagged with its task's url and held by the task's
 * DownloadEntry, so DownloadUpdateHandler redraws it through updateView.
 */
public final class DownloadAdapter extends ArrayAdapter implements View.OnClickListener {
    /**
     * Static, so the last handler set serves every adapter; while it is null, a deletion sends no
     * message.
     */
    static Handler handler;

    public static void setHandler(Handler handler) {
        DownloadAdapter.handler = handler;
    }

    LayoutInflater inflater;

    public DownloadAdapter(DownloadActivity activity) {
        super(activity, R.layout.download_item, DownloadManager.getTaskList());
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_item, null);
            // Listeners are attached only when a row is inflated; recycled rows keep them, and
            // only their tags are refreshed below.
            convertView.findViewById(R.id.downloadSwitcher).setOnClickListener(this);
            convertView.findViewById(R.id.downloadDel).setOnClickListener(this);
        }
        DownloadTask task = (DownloadTask) getItem(position);
        convertView.setTag(task.url);
        convertView.findViewById(R.id.downloadSwitcher).setTag(task.url);
        convertView.findViewById(R.id.downloadDel).setTag(task.url);
        // The entry now points at this row, so a later update for this task redraws whichever view
        // was last bound to it.
        DownloadManager.getEntry(task.url).view = convertView;
        updateView(convertView, task);
        return convertView;
    }

    /** Draws the task's name, state and progress into its row. */
    public final void updateView(View view, DownloadTask task) {
        String state;
        switch (task.status) {
        case WAITING:
            state = "等待下载";
            break;
        case RUN:
            state = "正在下载";
            break;
        case SUCC:
            state = "下载完成";
            break;
        case STOP_ERROR:
            state = "下载失败";
            break;
        default:
            state = "已删除";
        }
        ((TextView) view.findViewById(R.id.downloadFileName)).setText(task.fileName);
        ((TextView) view.findViewById(R.id.downloadStatus)).setText(state + " "
                + DownloadManager.formatSize(task.downloadedBytes) + "/" + DownloadManager.formatSize(task.fileSize));
        ProgressBar bar = (ProgressBar) view.findViewById(R.id.downloadProgress);
        bar.setMax(100);
        // A finished task shows full. Otherwise the bar shows the percent of the known size: 300
        // of 1200 bytes gives 25, and an unknown or zero size gives 0. The product is computed in
        // long, so large files don't overflow before the division.
        bar.setProgress(task.status == DownloadStatus.SUCC ? 100
                : task.fileSize > 0 ? (int) (task.downloadedBytes * 100 / task.fileSize) : 0);
    }

    /** The switcher restarts a failed task; the delete button removes the task and its file. */
    @Override
    public final void onClick(View v) {
        String url = (String) v.getTag();
        if (v.getId() == R.id.downloadDel) {
            DownloadManager.deleteTask(url);
            if (handler != null) {
                handler.sendEmptyMessage(0x02);
            }
        } else {
            DownloadTask task = DownloadManager.getEntry(url).task;
            // Only a failed task restarts; a tap on a waiting, running or finished task does
            // nothing.
            if (task.status == DownloadStatus.STOP_ERROR) {
                DownloadManager.startTask(task);
            }
        }
    }
}
