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

		String title = GlobalState.longTouchTitle;
		String url = GlobalState.longTouchExtra;

		// The click is tracked before sharing; longTouchTitle supplies the title and longTouchExtra
		// the URL.
		AppUpdater.trackEvent(activity, "click_share_wx");

		ShortcutUtil.shareToWeChat(title, url);
	}
}
