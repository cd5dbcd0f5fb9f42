/*
 * Dialog action that removes every WebView cookie, clears the SID held by SidStore and confirms
 * with a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.talsaro.browser.ui.SettingActivity;

/** Clears the WebView cookies and the stored SID. */
public final class ClearCookiesDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    public ClearCookiesDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CookieManager.getInstance().removeAllCookie();
        SidStore.clear();
        Toast.makeText(activity, "Cookie成功清空！", Toast.LENGTH_SHORT).show();
    }
}
