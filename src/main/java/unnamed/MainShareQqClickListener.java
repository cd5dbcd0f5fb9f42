package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainShareQqClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainShareQqClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);

		String title = GlobalState.longTouchTitle;
		String url = GlobalState.longTouchExtra;

		// Same as the WeChat share: tracked first, then longTouchTitle as title and longTouchExtra
		// as URL.
		AppUpdater.trackEvent(activity, "click_share_qq");

		ShortcutUtil.shareToQQ(title, url);
	}
}
