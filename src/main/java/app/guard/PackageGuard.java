/*
 * Throws an unchecked RuntimeException unless the package name that PackageManager reports for the
 * context starts with packagePrefix and also equals packagePrefix followed by qlbrowser. If the
 * package lookup fails, that check is skipped.
 */
package app.guard;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Throws when the installed package name is not the expected one.
 */
public final class PackageGuard {

	/**
	 * Not final, so both checks compare against whatever this holds when verifyPackageName runs.
	 */
	public static String packagePrefix = "ikey.ayukyo.";

	public static void verifyPackageName(Context ctx) {
		try {
			String packageName = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).packageName;
			if (false == packageName.startsWith(packagePrefix)) {
				throw new RuntimeException();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		try {
			String packageName = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).packageName;
			if (false == packageName.equals(packagePrefix + "qlbrowser")) {
				throw new RuntimeException();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
