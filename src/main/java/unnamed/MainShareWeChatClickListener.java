package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainShareWeChatClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainShareWeChatClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);

		String title = GlobalState.fileName;
		String url = GlobalState.contentDisposition;

		// The click is tracked before sharing; fileName supplies the title and contentDisposition
		// the URL.
		AppUpdater.trackEvent(activity, "click_share_wx");

		ShortcutUtil.shareToWeChat(title, url);
	}
}
