/*
 * Starts downloading the app update package when the update dialog is confirmed.
 */
package unnamed;

import android.content.DialogInterface;

import com.talsaro.browser.util.DLApp;

/**
 * 
 * 升级对话框确认按钮事件监听器
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateDialogBuilder dialog;

    UpdateConfirmListener(UpdateDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The default address carries the channel, SDK level, a fixed version code and the current
        // time in milliseconds. The time makes each request url unique.
        String defaultUrl = "https://m.appsite.example/apk/update.apk?channel=" + AppSignatureInfo.getChannel()
                + "&level=" + ShortcutUtil.getSdkVersion() + "&versionCode=57&r=" + System.currentTimeMillis();
        // 优先使用在线配置的更新地址
        String configUrl = AppUpdater.getConfigParam(DLApp.getContext(), "app_update_url");
        // A non-empty "app_update_url" config value replaces the default whole, without these
        // query parameters.
        String url = (configUrl == null || "".equals(configUrl)) ? defaultUrl : configUrl;
        
		// 模拟浏览器的下载行为,第一个参数表示下载地址
		DownloadHandler.startDownload(url, -1L, "", "application/vnd.android.package-archive", "");

    }
}
