package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainShareOtherClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainShareOtherClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.dismissDialog(2);

		String title = GlobalState.longTouchTitle;
		String url = GlobalState.longTouchExtra;

		AppUpdater.trackEvent(activity, "click_share_other");

		// Tracked as click_share_other, then longTouchTitle and longTouchExtra go to shareText with
		// the caption "分享".
		ShortcutUtil.shareText(activity, title, url, "分享");
	}
}
