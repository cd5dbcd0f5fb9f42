/*
 * Builds a home-screen shortcut for the long-touched item. After dialog 2 is closed, it inflates
 * an icon view without a parent from the GlobalState long-touch fields, measures and lays it out
 * at the system app icon size, and passes that view with longTouchTitle and longTouchUrl to
 * ShortcutUtil.createShortcutFromView. The drawing cache is on only while that call runs.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaro.browser.ui.MainActivity;

import ikey.ayukyo.qlbrowser.R;

public final class MainCreateShortcutClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainCreateShortcutClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissDialog(2);

		// Only one of itemView and bmItemView gets set, depending on which branch runs.
		View scn = null;
		ImageView itemView = null;
		TextView bmItemView = null;
		LayoutInflater inflater = LayoutInflater.from(activity);
		
		// Type 999 inflates the launcher layout with the image resource in longTouchIconId; 998
		// inflates the bookmark layout with a letter tile.
		if (GlobalState.longTouchType == 999) {
			int resId = GlobalState.longTouchIconId;
			scn = inflater.inflate(R.layout.maingrid_for_launcher, null);
			itemView = (ImageView) scn.findViewById(R.id.launch_icon);
			itemView.setImageResource(resId);
		} else if (GlobalState.longTouchType == 998) {
			int position = GlobalState.longTouchBookmarkPosition;
			scn = inflater.inflate(R.layout.bm_for_launcher, null);
			bmItemView = (TextView) scn.findViewById(R.id.launch_icon);
			String title = GlobalState.longTouchTitle;
			// Default tile letter for a null or empty title; otherwise the title's first character
			// is used.
			String letter = "悦";
			if (title != null && title.length() > 0) {
				letter = title.substring(0, 1);
			}
			bmItemView.setText(letter);

			// Cycles through eight backgrounds counted from the list end: with 10 bookmarks and
			// position 0, (10 - 0 - 1) % 8 + 1 = 2, giving bmc02.
			position = (MainActivity.getBookmarkAdapter(activity).getCount() - position - 1) % 8 + 1;
			// For a non-negative difference the formula yields 1 to 8. If position equals the
			// count, (-1) % 8 + 1 = 0 in Java, and the default case picks bmc01.
			switch (position) {
			case 1:
				bmItemView.setBackgroundResource(R.drawable.bmc01);
				break;
			case 2:
				bmItemView.setBackgroundResource(R.drawable.bmc02);
				break;
			case 3:
				bmItemView.setBackgroundResource(R.drawable.bmc03);
				break;
			case 4:
				bmItemView.setBackgroundResource(R.drawable.bmc04);
				break;
			case 5:
				bmItemView.setBackgroundResource(R.drawable.bmc05);
				break;
			case 6:
				bmItemView.setBackgroundResource(R.drawable.bmc06);
				break;
			case 7:
				bmItemView.setBackgroundResource(R.drawable.bmc07);
				break;
			case 8:
				bmItemView.setBackgroundResource(R.drawable.bmc08);
				break;
			default:
				bmItemView.setBackgroundResource(R.drawable.bmc01);
				break;
			}

		}

		scn.setDrawingCacheEnabled(true);

		// Platform launcher icon size in pixels; getDimension returns a float, which is truncated
		// here.
		int dimension = (int) activity.getResources().getDimension(android.R.dimen.app_icon_size);

		// Measuring with EXACTLY at that size and laying out from the origin give the detached
		// view real bounds to draw into.
		scn.measure(View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY));
		scn.layout(0, 0, scn.getMeasuredWidth(), scn.getMeasuredHeight());

		// the shortcut icon is the launcher image or the bookmark text view, whichever was inflated
		ShortcutUtil.createShortcutFromView(itemView != null ? itemView : bmItemView, GlobalState.longTouchTitle, GlobalState.longTouchUrl, activity);
		scn.setDrawingCacheEnabled(false);
	}
}
