/*
 * Returns the Wi-Fi MAC address and caches it in a static after the first call. Without the Wi-Fi
 * state permission, or when the lookup fails or returns null, the placeholder "00-00-00-00-00-00"
 * is cached and returned instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talsaro.browser.util.DLApp;

public final class WifiMacAddress
{
	private static String macAddress;
	
	public static String getMacAddress()
	{
		if (macAddress == null)
		{
			final Context context = DLApp.getAppContext();
			if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE"))
			{
				// has wifi permission
				try
				{
					WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
					macAddress = wifiInfo.getMacAddress();
				}
				catch (Exception e) { e.printStackTrace(); }
			}
			
			if (macAddress == null)
			{
				macAddress = "00-00-00-00-00-00";
			}
		}

		return macAddress;
	}
}
