package unnamed;

import android.view.View;

import com.talsaro.browser.ui.MainActivity;

public final class MainDownloadImageClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	public MainDownloadImageClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);
		// Passes GlobalState.longTouchUrl first and the current page URL last; -1L, "" and
		// "image/unknown" are fixed values.
		DownloadHandler.startDownload(GlobalState.longTouchUrl, -1L, "", "image/unknown", MainActivity.getWebView(activity).getCurrentUrl());
	}
}
