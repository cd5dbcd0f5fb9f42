/*
 * Reopens a history entry: the tapped row's URL is read from its historyItemUrl text view and
 * loaded in the main activity, then the history screen finishes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talsaro.browser.ui.HistoryActivity;

import ikey.ayukyo.qlbrowser.R;

/**
 * History item clicked.
 * 
 */
public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * the activity
	 */
	final HistoryActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            the activity
	 */
	public HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView textView = (TextView) view.findViewById(R.id.historyItemUrl);
		// The URL comes from the displayed text, not from the adapter item; String.valueOf turns
		// the CharSequence into a String.
		String url = String.valueOf(textView.getText());
		GlobalState.mainActivity.loadUrl(url);

		activity.finish();
	}

}
