/*
 * Puts the long-touched link URL on the clipboard when its entry in the long-touch dialog is
 * clicked.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

public final class MainCopyLinkClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainCopyLinkClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Copies GlobalState.longTouchUrl, closes dialog 2, then confirms with a toast. Uses the older
		// text-only android.text.ClipboardManager.
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(GlobalState.longTouchUrl);
		// Dialog 2 is the one MainTitleHandler shows on message 0x02; it is closed before the
		// toast appears.
		activity.dismissDialog(2);
		Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
	}
}
