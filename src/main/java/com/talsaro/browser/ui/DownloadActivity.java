/*
 * Download list screen. It fills a list from a DownloadAdapter and creates one
 * DownloadUpdateHandler. It installs that handler in both DownloadAdapter and DownloadManager, so
 * download progress can reach this screen. Clear and back buttons plus a delete-all confirmation
 * dialog are wired through listener classes that read the adapter and dialog via static getters.
 * onDestroy removes the handler from both and clears DownloadManager's views.
 */
package com.talsaro.browser.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ikey.ayukyo.qlbrowser.R;

import java.util.List;

import unnamed.BrowserPrefs;
import unnamed.DownloadAdapter;
import unnamed.DownloadBackClickListener;
import unnamed.DownloadCancelDialogListener;
import unnamed.DownloadClearConfirmListener;
import unnamed.DownloadItemClickListener;
import unnamed.DownloadManager;
import unnamed.DownloadMoreClickListener;
import unnamed.DownloadUpdateHandler;
import unnamed.StoragePaths;

public class DownloadActivity extends BaseActivity {

    private ListView downloadList;
    private DownloadAdapter adapter;

    private ImageButton clearButton;
    private ImageButton backButton;
    private AlertDialog clearDialog;
    private Handler downloadHandler;

    /**
     * Static accessor letting listener and handler classes reach the private adapter.
     */
    public static DownloadAdapter getAdapter(DownloadActivity ins) {
        return ins.adapter;
    }

    /**
     * Static accessor for the delete-all dialog.
     */
    public static AlertDialog getClearDialog(DownloadActivity ins) {
        return ins.clearDialog;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);

        // With a mounted SD card, the title is changed to name the storage-card directory.
        if (StoragePaths.isSdCardMounted()) {
            TextView title = (TextView) findViewById(R.id.down_title_text);
            title.setText("存储卡ydBrowser目录");
        }

        // The task list is only used to decide whether to show the empty toast; the adapter is
        // built from the activity alone.
        final List data = DownloadManager.getTaskList();
        adapter = new DownloadAdapter(this);
        downloadList = (ListView) findViewById(R.id.downloadList);
        downloadList.setAdapter(adapter);

        // A fresh instance starts with a null field, so a handler bound to this activity is
        // created here.
        if (downloadHandler == null) {
            downloadHandler = new DownloadUpdateHandler(this);
        }
        // The same handler goes to both static setters, so adapter and manager updates are
        // delivered to one place.
        DownloadAdapter.setHandler(downloadHandler);
        DownloadManager.setHandler(downloadHandler);

        downloadList.setOnItemClickListener(new DownloadItemClickListener(this));

        clearButton = (ImageButton) findViewById(R.id.clearDownloadList);
        backButton = (ImageButton) findViewById(R.id.backFromDownload);
        clearButton.setOnClickListener(new DownloadMoreClickListener(this));
        backButton.setOnClickListener(new DownloadBackClickListener(this));

        clearDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("点\"确定\"将删除所有文件。")
                .setPositiveButton("确定", new DownloadClearConfirmListener(this))
                .setNegativeButton("取消", new DownloadCancelDialogListener(this))
                .create();

        // An empty task list shows a short "nothing downloaded" toast but still opens the screen.
        if (data.isEmpty()) {
            Toast.makeText(this, "你还没有下载过任何文件。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        BrowserPrefs.isDisabled();
        // Both static handler references are cleared so they stop pointing at this destroyed
        // screen.
        DownloadManager.setHandler(null);
        DownloadAdapter.setHandler(null);
        // Dropping the field too leaves no live reference to the handler from this activity.
        downloadHandler = null;
        // Views held by DownloadManager are released before the activity itself is torn down.
        DownloadManager.clearViews();
        super.onDestroy();
    }

}
