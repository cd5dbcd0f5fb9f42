/*
 * Runnable that hides the soft keyboard for whichever view currently has focus in the given
 * activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talsaro.browser.ui.BaseActivity;
import com.talsaro.browser.util.DLApp;

public final class HideKeyboardTask implements Runnable
{
	final BaseActivity activity;
	
	public HideKeyboardTask(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		try
		{
			InputMethodManager imm = (InputMethodManager) DLApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			View currentFocus = activity.getCurrentFocus();
			// With no focused view there is no window token, so nothing is hidden; errors are
			// printed and ignored.
			if (currentFocus != null)
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
}
