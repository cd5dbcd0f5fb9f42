/*
 * Handles page messages for the main activity. Message 0x01 stores the bundle's "url" as
 * GlobalState.lastRequestUrl, which the copy-title and open-title listeners read later; 0x02 shows
 * dialog 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.talsaro.browser.ui.MainActivity;

public final class MainTitleHandler extends Handler {
	
	/**
	 * the activity
	 */
	final MainActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity the activity
	 */
	public MainTitleHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 0x01:
			super.handleMessage(msg);
			String url = (String) msg.getData().get("url");
			msg.getData().get("title");
			// Overwrites the previous value, so only the latest request is kept.
			GlobalState.lastRequestUrl = url;
			break;
		case 0x02:
			GlobalState.mainActivity.showDialog(2);
			break;
		}
	}
}
