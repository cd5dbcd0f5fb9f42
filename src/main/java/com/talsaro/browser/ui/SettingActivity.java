/*
 * Settings screen. Four checkboxes are seeded from BrowserPrefs, and tapping a whole row toggles
 * its box. Rows for cleanup, bookmark import/export, icon restore and app details go to shared
 * click listeners. The contact texts link to share and follow listeners. Four confirmation dialogs
 * are built once, and listener classes reach them and the ViewFlipper through static getters. The
 * back key first returns the flipper to its first page and closes the screen only from there.
 */
package com.talsaro.browser.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ikey.ayukyo.qlbrowser.R;

import unnamed.BrowserPrefs;
import unnamed.CheckBoxToggleClickListener;
import unnamed.ClearCookiesDialogListener;
import unnamed.CleanOptionsClickListener;
import unnamed.ExportBookmarkClickListener;
import unnamed.ExportBookmarksDialogListener;
import unnamed.ImportBookmarkClickListener;
import unnamed.ImportBookmarksDialogListener;
import unnamed.InMemCheckListener;
import unnamed.NightModeCheckListener;
import unnamed.NoPicCheckListener;
import unnamed.NoStackCheckListener;
import unnamed.RecommendClickListener;
import unnamed.RestoreIconsDialogListener;
import unnamed.SettingsBackClickListener;
import unnamed.SettingsPageClickListener;
import unnamed.ShareQqClickListener;
import unnamed.ShareWeiboClickListener;
import unnamed.ShortcutUtil;
import unnamed.WeChatFollowClickListener;

// 自定义设置界面
public class SettingActivity extends BaseActivity {

    /**
     * Holds the settings pages; child 0 is the page the back key returns to.
     */
    private ViewFlipper contentFlipper = null;

    private AlertDialog exportDialog;
    private AlertDialog importDialog;
    private AlertDialog cookieDialog;
    private AlertDialog startPageDialog;

    private ImageButton backButton;

    /**
     * Static accessor for the cookie-clearing confirmation dialog.
     */
    public static AlertDialog getCookieDialog(SettingActivity ins) {
        return ins.cookieDialog;
    }

    /**
     * Static accessor for the restore-icons dialog.
     */
    public static AlertDialog getStartPageDialog(SettingActivity ins) {
        return ins.startPageDialog;
    }

    /**
     * Static accessor so listeners can switch pages.
     */
    public static ViewFlipper getContentFlipper(SettingActivity ins) {
        return ins.contentFlipper;
    }

    /**
     * Static accessor for the export dialog.
     */
    public static AlertDialog getExportDialog(SettingActivity ins) {
        return ins.exportDialog;
    }

    /**
     * Static accessor for the import dialog.
     */
    public static AlertDialog getImportDialog(SettingActivity ins) {
        return ins.importDialog;
    }

    /**
     * One instance serves all four checkbox rows; each row's tag holds its own CheckBox, which the
     * listener receives as the clicked view.
     */
    private View.OnClickListener rowClickListener = new CheckBoxToggleClickListener(this);

    /**
     * Attached to seven rows below: four clean items, clean_option, back_bm and the restore-icon
     * row.
     */
    private View.OnClickListener cleanClickListener = new CleanOptionsClickListener(this);

    private View.OnClickListener exportClickListener = new ExportBookmarkClickListener(this);

    private View.OnClickListener importClickListener = new ImportBookmarkClickListener(this);

    private View.OnClickListener appDetailClickListener = new RecommendClickListener(this);

    /**
     * Field initializers run before onCreate, so these listeners exist when the views are wired.
     */
    private CompoundButton.OnCheckedChangeListener nightCheckListener = new NightModeCheckListener(this);

    private CompoundButton.OnCheckedChangeListener noPicCheckListener = new NoPicCheckListener(this);

    private CompoundButton.OnCheckedChangeListener noStackCheckListener = new NoStackCheckListener(this);

    private CompoundButton.OnCheckedChangeListener inMemCheckListener = new InMemCheckListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        CheckBox nightCheckBox = (CheckBox) findViewById(R.id.setting_check_night);
        // The stored value is set before the listener is attached, so seeding the box does not
        // fire a change callback; the same order is kept for the other three boxes.
        nightCheckBox.setChecked(BrowserPrefs.isNightMode());
        nightCheckBox.setOnCheckedChangeListener(nightCheckListener);

        ViewGroup nightRow = (ViewGroup) findViewById(R.id.setting_vgroup_night);
        // The tag links the row to its checkbox so the shared row listener knows which box to
        // toggle.
        nightRow.setTag(nightCheckBox);
        nightRow.setOnClickListener(rowClickListener);

        CheckBox noPicCheckBox = (CheckBox) findViewById(R.id.setting_check_nopic);
        noPicCheckBox.setChecked(BrowserPrefs.isNoPic());
        noPicCheckBox.setOnCheckedChangeListener(noPicCheckListener);

        ViewGroup noPicRow = (ViewGroup) findViewById(R.id.setting_vgroup_nopic);
        noPicRow.setTag(noPicCheckBox);
        noPicRow.setOnClickListener(rowClickListener);

        CheckBox noStackCheckBox = (CheckBox) findViewById(R.id.setting_check_nostack);
        noStackCheckBox.setChecked(BrowserPrefs.isNoStack());
        noStackCheckBox.setOnCheckedChangeListener(noStackCheckListener);

        ViewGroup noStackRow = (ViewGroup) findViewById(R.id.setting_vgroup_nostack);
        noStackRow.setTag(noStackCheckBox);
        noStackRow.setOnClickListener(rowClickListener);

        CheckBox inMemCheckBox = (CheckBox) findViewById(R.id.setting_check_inmem);
        inMemCheckBox.setChecked(BrowserPrefs.isInMem());
        inMemCheckBox.setOnCheckedChangeListener(inMemCheckListener);

        ViewGroup inMemRow = (ViewGroup) findViewById(R.id.setting_vgroup_inmem);
        inMemRow.setTag(inMemCheckBox);
        inMemRow.setOnClickListener(rowClickListener);

        ((ViewGroup) findViewById(R.id.clean_cache)).setOnClickListener(cleanClickListener);
        ((ViewGroup) findViewById(R.id.clean_history)).setOnClickListener(cleanClickListener);
        ((ViewGroup) findViewById(R.id.clean_form)).setOnClickListener(cleanClickListener);
        ((ViewGroup) findViewById(R.id.clean_cookie)).setOnClickListener(cleanClickListener);

        ((ViewGroup) findViewById(R.id.clean_option)).setOnClickListener(cleanClickListener);
        ((ViewGroup) findViewById(R.id.back_bm)).setOnClickListener(cleanClickListener);

        ((ViewGroup) findViewById(R.id.export_bm)).setOnClickListener(exportClickListener);
        ((ViewGroup) findViewById(R.id.import_bm)).setOnClickListener(importClickListener);

        ((ViewGroup) findViewById(R.id.setting_vgroup_restoreicon)).setOnClickListener(cleanClickListener);

        ((ViewGroup) findViewById(R.id.app_detail)).setOnClickListener(appDetailClickListener);

        // Looked up after the rows are wired but before any click can fire, so listeners using
        // getContentFlipper find it set.
        contentFlipper = (ViewFlipper) findViewById(R.id.setting_content_viewflipper);

        // 关于
        ViewGroup aboutRow = (ViewGroup) findViewById(R.id.setting_show_about);
        aboutRow.setOnClickListener(new SettingsPageClickListener(this));

        // create reused AlertDialogs
        ExportBookmarksDialogListener exportListener = new ExportBookmarksDialogListener(this);
        // The four dialogs are built once here and reused each time they are shown, not rebuilt on
        // every click.
        ClearCookiesDialogListener clearCookieListener = new ClearCookiesDialogListener(this);
        ImportBookmarksDialogListener importListener = new ImportBookmarksDialogListener(this);
        RestoreIconsDialogListener restoreIconsListener = new RestoreIconsDialogListener(this);

        // Each confirmation dialog gets a title, a message and the listener that handles its
        // confirm action.
        exportDialog = ShortcutUtil.createConfirmDialog(this, "导出书签", "导出到SD卡ydBrowser目录？", exportListener);
        cookieDialog = ShortcutUtil.createConfirmDialog(this, "清空Cookie",
                "该操作将使得很多网站需要重新登录，比如微博空间等社交站点！", clearCookieListener);
        importDialog = ShortcutUtil
                .createConfirmDialog(this, "导入书签", "导入曾经备份到SD卡上的书签？", importListener);
        startPageDialog = ShortcutUtil.createConfirmDialog(this, "起始页设置", "恢复起始页上所有被删除的图标？",
                restoreIconsListener);

        backButton = (ImageButton) findViewById(R.id.backFromSetting);
        backButton.setOnClickListener(new SettingsBackClickListener(this));

        TextView aboutTv = (TextView) findViewById(R.id.about);
        // Fixed about text set in code instead of from resources.
        aboutTv.setText("当前版本5.2.9\n你提需求我来做^_^\n"
                + "===================");

        TextView qqAtTv = (TextView) findViewById(R.id.qqAt);
        // Html.fromHtml renders the handle underlined and blue so it reads as a link.
        qqAtTv.setText(Html.fromHtml("腾讯微博：<u><font color='blue'>@示例作者</font></u>"));

        TextView sinaAtTv = (TextView) findViewById(R.id.sinaAt);
        sinaAtTv.setText(Html.fromHtml("新浪微博：<u><font color='blue'>@示例账号</font></u>"));

        TextView weixinAtTv = (TextView) findViewById(R.id.weixinAt);
        weixinAtTv.setText(Html.fromHtml("微信：<u><font color='blue'>demo_account</font></u>"));

        TextView addrTv = (TextView) findViewById(R.id.emailAddr);
        addrTv.setText("官网：www.browser.example\nＱＱ：10000001\nＱ群：10000002");

        // Each contact line opens its own share or follow listener.
        qqAtTv.setOnClickListener(new ShareQqClickListener(this));
        sinaAtTv.setOnClickListener(new ShareWeiboClickListener(this));
        weixinAtTv.setOnClickListener(new WeChatFollowClickListener(this));
    }

    /**
     * Back is always consumed. On child 0 it finishes the activity. On any other child, for
     * example 1, it returns to child 0 instead of closing. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (contentFlipper.getDisplayedChild() == 0) {
                finish();
            } else {
                contentFlipper.setDisplayedChild(0);
            }
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

}
