/*
 * On devices reported to have a smart bar, and in any orientation but landscape, requests full
 * screen, forces the status bar back, and pads the decor view down by the status bar height. The
 * smart bar check runs once and is cached in a static tri-state.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class StatusBarCompat
{
	/**
	 * -1 means not yet checked, 0 means no smart bar, and 1 means a smart bar is present.
	 */
	private static int smartBarState = -1;
	
	public static void applyStatusBarPadding(Context context, Window window)
	{
		if (hasSmartBar() && context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
		{
			// smartbar in portrait mode
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			int height = 0;
			// If the system dimension cannot be found, the top padding stays 0.
			if (resourceId > 0) height = context.getResources().getDimensionPixelSize(resourceId);
			window.getDecorView().setPadding(0, height, 0, 0);
		}
	}
	
	/**
	 * Returns true, if the device has a smart bar
	 *
	 * @return true, if the device has a smart bar
	 */
	private static boolean hasSmartBar()
	{
		if (smartBarState >= 0)
			return smartBarState == 1;

		try
		{
			// Invoke the following code:
			// return android.os.Build.hasSmartBar();
			final Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			// A hasSmartBar method found on Build decides when present; otherwise the lookup
			// throws and the device name decides, and only "mx2" counts as having one.
			boolean hasSmartBar = ((Boolean) method.invoke(null)).booleanValue();
			smartBarState = hasSmartBar ? 1 : 0;
			return smartBarState == 1;
		}
		catch (Exception e) {}

		if (Build.DEVICE.equals("mx2"))
		{
			smartBarState = 1;
		}
		else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9"))
		{
			smartBarState = 0;
		}
		else
		{
			smartBarState = 0;
		}

		return smartBarState == 1;
	}
}
