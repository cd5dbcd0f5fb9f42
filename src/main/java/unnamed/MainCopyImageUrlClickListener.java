package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.talsaro.browser.ui.MainActivity;

public final class MainCopyImageUrlClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainCopyImageUrlClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Same steps as MainCopyLinkClickListener: copies GlobalState.longTouchUrl, closes dialog 2,
		// and toasts; only the toast text differs.
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(GlobalState.longTouchUrl);
		activity.dismissDialog(2);
		Toast.makeText(activity, "图片地址已复制", Toast.LENGTH_SHORT).show();
	}
}
