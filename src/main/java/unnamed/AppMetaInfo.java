/*
 * Builds a digest string from the app's package name and manifest metadata, and checks the install
 * against an expected package name, metadata set and signing certificate. Both methods read the
 * same ApplicationInfo and skip the same two keys, so a change to the skip list in one method
 * without the other makes them disagree.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.talsaro.browser.util.DLApp;

public final class AppMetaInfo 
{
	public static String getEncodedMetaInfo()
    {
        String metaInfo = null;
        try
        {
            String pkgname = DLApp.getAppContext().getPackageName();
            ApplicationInfo ai = DLApp.getAppContext().getPackageManager().getApplicationInfo(pkgname, PackageManager.GET_META_DATA);
            StringBuilder sb = new StringBuilder();
            // The string starts with the package name, then each remaining metadata entry is
            // appended as "::key=value" in the bundle's key order.
            sb.append("pname=" + pkgname);
            for (String key : ai.metaData.keySet())
            {
                if ("UMENG_CHANNEL".equals(key) || "UMENG_APPKEY".equals(key))
                    continue;
                sb.append("::" + key + "=" + ai.metaData.get(key));
            }
            // Any failure, including a null metadata bundle, returns the marker "excep" instead of
            // a digest.
            metaInfo = DigestEncoder.encode(sb.toString().getBytes("UTF-8"));
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            metaInfo = "excep";
        }

        return metaInfo;
    }
	
    public static boolean isTampered()
    {
    	try
        {
            String pkgname = DLApp.getAppContext().getPackageName();
            if (!"com.talsaro.browser".equals(pkgname))
                return true;
            ApplicationInfo ai = DLApp.getAppContext().getPackageManager().getApplicationInfo(pkgname, PackageManager.GET_META_DATA);
            // Any metadata key other than the two skipped ones counts as tampering, so the first
            // extra key returns true.
            for (String key : ai.metaData.keySet())
            {
                if ("UMENG_CHANNEL".equals(key) || "UMENG_APPKEY".equals(key))
                    continue;
                return true;
            }
            
            Signature[] sigs = AppSignatureInfo.getSignatures();
            // With no signatures available the check passes, and exceptions also fall through to
            // false.
            if (sigs != null && sigs.length > 0)
            {
            	BrowserPrefs.isDisabled();
            	String chars = sigs[0].toCharsString();
            	if (!chars.endsWith("57fdcf44a12ba94fd5a6a539f3b75eb8de5609846c"))
            	{
            		return true;
            	}
            }
        }
        catch (Exception e) 
        {
        	e.printStackTrace(); 	
        }
        return false;
    }
}
