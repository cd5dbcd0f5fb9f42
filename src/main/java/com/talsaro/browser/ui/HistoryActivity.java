/*
 * Browsing-history screen. It lists HistoryManager's history through a HistoryAdapter and opens
 * entries via an item click listener. Its menu button leads to a clear-all confirmation dialog.
 * Listener classes reach the private adapter and dialog through the two static getters. Unlike the
 * bookmark and download screens, an empty list shows no toast.
 */
package com.talsaro.browser.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import ikey.ayukyo.qlbrowser.R;

import unnamed.HistoryAdapter;
import unnamed.HistoryBackClickListener;
import unnamed.HistoryCancelDialogListener;
import unnamed.HistoryClearConfirmListener;
import unnamed.HistoryItemClickListener;
import unnamed.HistoryManager;
import unnamed.HistoryMenuClickListener;

public class HistoryActivity extends BaseActivity {

    private ImageButton clearButton;
    private ImageButton backButton;
    private AlertDialog clearDialog;

    /**
     * Static accessor for the clear-all dialog used by the history listener classes.
     */
    public static AlertDialog getClearDialog(HistoryActivity ins) {
        return ins.clearDialog;
    }

    /**
     * Static accessor for the adapter, declared below.
     */
    public static HistoryAdapter getAdapter(HistoryActivity ins) {
        return ins.adapter;
    }

    private HistoryAdapter adapter;

    ListView historyList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);

        // The adapter is given the manager's history field directly, not a list fetched by a
        // getter.
        adapter = new HistoryAdapter(this, HistoryManager.getInstance().history);
        historyList = (ListView) findViewById(R.id.historyList);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));

        clearButton = (ImageButton) findViewById(R.id.clearHistory);
        backButton = (ImageButton) findViewById(R.id.backFromHistory);
        clearButton.setOnClickListener(new HistoryMenuClickListener(this));
        backButton.setOnClickListener(new HistoryBackClickListener(this));

        // Created once in onCreate and shown later; the positive button runs
        // HistoryClearConfirmListener.
        clearDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("点\"确定\"将清空所有历史记录！")
                .setPositiveButton("确定", new HistoryClearConfirmListener(this))
                .setNegativeButton("取消", new HistoryCancelDialogListener(this))
                .create();
    }

}
