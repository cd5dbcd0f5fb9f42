/*
 * Shows the saved bookmarks in a list and lets the user select entries and delete them through a
 * confirmation dialog. The selection lives in the static GlobalState.chosenBookmarkIds, so it is
 * cleared both on entry and on finish. The listener classes each get this activity and read the
 * adapter and dialog through the static getters. If the bookmark list is empty, a short toast
 * tells the user.
 */
package com.talsaro.browser.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import ikey.ayukyo.qlbrowser.R;

import java.util.ArrayList;

import unnamed.BookmarkAdapter;
import unnamed.BookmarkCloseClickListener;
import unnamed.BookmarkDeleteListener;
import unnamed.BookmarkDialogCancelListener;
import unnamed.BookmarkItemClickListener;
import unnamed.BookmarkManager;
import unnamed.BookmarkMenuClickListener;
import unnamed.GlobalState;

public class BookmarkActivity extends BaseActivity {

    private ImageButton clearButton;
    private ImageButton backButton;
    private AlertDialog clearDialog;
    private ArrayAdapter adapter;

    /**
     * Static accessor so listener classes holding a BookmarkActivity can reach the private dialog.
     */
    public static AlertDialog getClearDialog(BookmarkActivity ins) {
        return ins.clearDialog;
    }

    /**
     * Static accessor for the private adapter.
     */
    public static ArrayAdapter getAdapter(final BookmarkActivity activity) {
        return activity.adapter;
    }

    ListView bookmarkList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Clearing before any view is built keeps ids chosen on an earlier visit from being
        // counted as selected here.
        GlobalState.chosenBookmarkIds.clear();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark);

        // The list returned by BookmarkManager is passed straight to the adapter and also used for
        // the empty check below.
        final ArrayList list = BookmarkManager.getInstance().getBookmarks();
        adapter = new BookmarkAdapter(this, list);
        bookmarkList = (ListView) findViewById(R.id.bookmarkList);
        bookmarkList.setAdapter(adapter);
        bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));

        clearButton = (ImageButton) findViewById(R.id.clearBookmark);
        backButton = (ImageButton) findViewById(R.id.backFromBookmark);
        clearButton.setOnClickListener(new BookmarkMenuClickListener(this));
        backButton.setOnClickListener(new BookmarkCloseClickListener(this));

        // Built once per screen and shown later through getClearDialog; its buttons call the
        // delete and cancel listeners.
        clearDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("点\"确定\"将删除选定书签。")
                .setPositiveButton("确定", new BookmarkDeleteListener(this))
                .setNegativeButton("取消", new BookmarkDialogCancelListener(this))
                .create();

        if (list.isEmpty()) {
            Toast.makeText(this, "你还没有添加过任何书签。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing after super.finish() drops the selection however the screen is closed through
        // finish().
        GlobalState.chosenBookmarkIds.clear();
    }

}
