/*
 * Reports whether the package manager knows a package. Any lookup failure, an unknown name
 * included, counts as not installed and is logged with the package name.
 */
package app.ads3;

import app.ads.AdHelper;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Log;

public final class PackageChecker {
    public static final String TAG = BannerAd.class.getName();

    public static boolean isPackageInstalled(final Activity activity, final String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 8192);
        } catch (Throwable t) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            Log.e(AdHelper.decodeString("", ""), AdHelper.decodeString("", "") + packageName);
            return false;
        }
        return true;
    }
}
