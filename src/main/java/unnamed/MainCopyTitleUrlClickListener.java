package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

public final class MainCopyTitleUrlClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainCopyTitleUrlClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Copies lastRequestUrl, which MainTitleHandler sets on message 0x01, not
		// GlobalState.longTouchUrl; then closes dialog 2 and toasts.
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(GlobalState.lastRequestUrl);
		activity.dismissDialog(2);
		Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
	}
}
