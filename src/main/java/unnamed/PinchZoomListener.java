/*
 * Turns two-finger pinches on a web page into single zoom steps. The start fields hold the finger
 * positions from when the second finger went down or from the last zoom step, and the last fields
 * hold the latest move. Each 100-pixel change in finger distance calls zoomOut or zoomIn once and
 * resets the start.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talsaro.browser.webview.MyWebView;

/**
 * Zooms the page in or out when two fingers are pinched or spread apart.
 */
public final class PinchZoomListener implements View.OnTouchListener {

	float startX0;
	float startY0;
	float startX1;
	float startY1;
	float lastX0;
	float lastY0;
	float lastX1;
	float lastY1;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		MyWebView webView = (MyWebView) v;

		// Runs on every touch, before any check.
		GlobalState.mainActivity.hideControlBar();

		if (webView == null) {
			return false;
		}

		String url = webView.getCurrentUrl();

		// Local file pages, including the bundled home page, are never zoomed here.
		if (url == null || url.startsWith("file:///")) {
			return false;
		}

		switch (event.getAction()) {

		// second pointer down (action code with pointer index 1)
		case MotionEvent.ACTION_POINTER_2_DOWN:
			if (event.getPointerCount() == 2) {
				for (int i = 0; i < event.getPointerCount(); i++) {
					if (i == 0) {
						startX0 = event.getX(i);
						startY0 = event.getY(i);
					} else if (i == 1) {
						startX1 = event.getX(i);
						startY1 = event.getY(i);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 2) {
				for (int i = 0; i < event.getPointerCount(); i++) {
					if (i == 0) {
						 lastX0 = event.getX(i);
						 lastY0 = event.getY(i);
					} else if (i == 1) {
						 lastX1 = event.getX(i);
						 lastY1 = event.getY(i);
					}
				}

				float startAB = (float) Math.sqrt(Math.pow(startX0 - startX1, 2) + Math.pow(startY0 - startY1, 2));
				float lastAB = (float) Math.sqrt(Math.pow(lastX0 - lastX1, 2) + Math.pow(lastY0 - lastY1, 2));

				float spandis = 100;

				// Example: fingers 300 px apart that close to 195 px give a change of 105, which
				// is at least 100, so one zoom out runs and the baseline becomes 195. After a step
				// the start equals the last, so the second test gives 0 and at most one step runs
				// per move.
				if (startAB - lastAB >= spandis) {
					
					startX0 = lastX0;
					startY0 = lastY0;
					startX1 = lastX1;
					startY1 = lastY1;

					if (!webView.isZoomOutBlocked()) {
						webView.zoomOut();
					}
				}

				if (lastAB - startAB >= spandis) {

					startX0 = lastX0;
					startY0 = lastY0;
					startX1 = lastX1;
					startY1 = lastY1;

					if (!webView.isZoomInBlocked()) {
						webView.zoomIn();

					}
				}

			}
			break;
		}
		// Always returns false, so WebView still receives the events for scrolling and its own
		// handling.
		return false;
	}

}
