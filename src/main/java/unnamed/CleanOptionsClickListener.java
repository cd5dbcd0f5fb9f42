/*
 * Routes clicks from the settings main page by view id. Three cases clear data at once and confirm
 * with a toast. The others open a dialog or switch the settings flipper to another page. Any id
 * not listed shows an error toast.
 */
package unnamed;

import android.view.View;
import android.webkit.WebViewDatabase;
import android.widget.Toast;

import com.talsaro.browser.ui.SettingActivity;

import ikey.ayukyo.qlbrowser.R;

/** Settings main-page clean buttons. */
public final class CleanOptionsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public CleanOptionsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_cache:
                // Clears the current WebView's cache, disk files included, and then the pool's own
                // web cache.
                WebViewPool.getCurrentView().clearCache(true);
                WebViewPool.clearWebCache();
                Toast.makeText(activity, "页面缓存成功清空！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.clean_history:
                HistoryManager historyManager = HistoryManager.getInstance();
                DatabaseManager dbManager = DatabaseManager.getInstance();
                // The stored history table and the in-memory list held by HistoryManager are both
                // emptied, so neither still holds the removed entries.
                dbManager.db.execSQL("delete from history");
                historyManager.history.clear();
                Toast.makeText(activity, "历史记录成功清空！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.clean_form:
                // Form data, saved site passwords and HTTP authentication credentials are each
                // cleared in WebView's own database.
                WebViewDatabase.getInstance(activity).clearFormData();
                WebViewDatabase.getInstance(activity).clearUsernamePassword();
                WebViewDatabase.getInstance(activity).clearHttpAuthUsernamePassword();
                Toast.makeText(activity, "表单密码成功清空！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.clean_cookie:
                // Cookies are not cleared here; this case only shows a dialog.
                SettingActivity.getCookieDialog(activity).show();
                break;
            case R.id.clean_option:
                // Page indexes follow the flipper's child order: the clean option row opens child
                // 2 and the bookmark backup row opens child 3.
                SettingActivity.getContentFlipper(activity).setDisplayedChild(2);
                break;
            case R.id.back_bm:
                SettingActivity.getContentFlipper(activity).setDisplayedChild(3);
                break;
            case R.id.setting_vgroup_restoreicon:
                SettingActivity.getStartPageDialog(activity).show();
                break;
            default:
                Toast.makeText(activity, "未知异常！！！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
