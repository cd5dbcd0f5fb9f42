/*
 * Reads the signing certificates of the expected package, and reads and caches the channel value
 * from the app's metadata.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.talsaro.browser.util.DLApp;

public final class AppSignatureInfo
{
	private static String channel = null;
	
	public static Signature[] getSignatures()
	{
		Signature[] result = null;
		try
		{
			Context context = DLApp.getAppContext();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					"com.talsaro.browser", PackageManager.GET_SIGNATURES);
			// Lookup failures are swallowed, so callers get null.
			result = info.signatures;
		}
		catch (Exception e) { }
		return result;
	}
	
	public static String getChannel()
	{
		if (channel != null) 
			return channel;

		try
		{
			Context context = DLApp.getAppContext();
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					DLApp.getAppPackageName(), PackageManager.GET_META_DATA);
			// When the key is absent, getString returns null and channel stays null, so the next
			// call looks it up again; a failure caches "unknown" for good.
			channel = ai.metaData.getString("UMENG_CHANNEL");
		} 
		catch (Exception e) 
		{			
			e.printStackTrace(); 
			channel = "unknown";
		}
		return channel;
	}
}
