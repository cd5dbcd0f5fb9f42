/*
 * When a dialog is cancelled, posts the given task to the handler 100 ms later, the same delay the
 * bookmark rename save uses.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

public final class DelayedCancelListener implements DialogInterface.OnCancelListener
{
	final Handler handler;
	final Runnable runnable;
	
	public DelayedCancelListener(Handler handler, Runnable runnable)
	{
		this.handler = handler;
		this.runnable = runnable;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.handler.postDelayed(this.runnable, 100L);
	}
}
