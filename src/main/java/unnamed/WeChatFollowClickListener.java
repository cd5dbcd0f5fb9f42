/*
 * Copies a fixed account id to the clipboard and shows a toast prompting a search, then tries to
 * open a QR deep link in the messaging app. The two steps sit in separate try blocks, so a
 * clipboard failure does not stop the launch attempt.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.SettingActivity;

/** Copies WeChat number and attempts to open the WeChat QR-code deep link. */
public final class WeChatFollowClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public WeChatFollowClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The text-only ClipboardManager from android.text is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onClick(View view) {
        try {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("samplewechatid");
            Toast.makeText(activity, "微信号码已复制，请进入微信搜索", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("weixin://qr/QR_CODE_PLACEHOLDER"));
            // Binding the intent to one package means it resolves only when that app is installed;
            // otherwise startActivity throws and the exception is swallowed.
            intent.setPackage("com.tencent.mm");
            intent.putExtra("android.intent.extra.SUBJECT", "Share");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
