/*
 * Runnable that selects all text in an edit field and asks the input method to show the soft
 * keyboard for it.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talsaro.browser.util.DLApp;

public final class ShowKeyboardTask implements Runnable
{
	final EditText editText;

	public ShowKeyboardTask(EditText editText)
	{
		this.editText = editText;
	}
	
	@Override
	public final void run()
	{
		try
		{
			this.editText.selectAll();
			InputMethodManager imm = (InputMethodManager) DLApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Errors are printed and ignored, so a failure simply leaves the keyboard hidden.
			imm.showSoftInput(this.editText, 0);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
}
