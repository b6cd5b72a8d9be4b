/*
 * Opens a URI with an intent whose action is decoded at runtime. The intent is pinned to
 * TARGET_PACKAGE when isStoreInstalled finds that package or Google Play services present.
 */
package app.ui2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import app.ads.AdHelper
import com.google.android.gms.common.GoogleApiAvailabilityLight

object StoreLauncher {
    /**
     * Decoded once when the object is first used; the init block below runs after it, in
     * declaration order.
     */
    val TARGET_PACKAGE: String = AdHelper.decodeString("", "")

    init {
        AdHelper.decodeString("", "")
    }

    fun openStore(context: Context, uriString: String?) {
        try {
            // Only ActivityNotFoundException is caught; any other exception from parsing the URI
            // or starting the activity propagates to the caller.
            val intent = Intent(AdHelper.decodeString("", ""))
            intent.setData(Uri.parse(uriString))
            // NEW_TASK lets a non-activity Context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Without a package set, the system may resolve the intent to any matching handler.
            if (isStoreInstalled(context)) intent.setPackage(TARGET_PACKAGE)
            context.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
        }
    }

    /**
     * True if TARGET_PACKAGE is in the package list (MATCH_UNINSTALLED_PACKAGES also lists
     * packages uninstalled but kept with data). Also true if Play services report status 0
     * (ConnectionResult.SUCCESS). Both lookups swallow their exceptions, so a failure counts as
     * not found.
     */
    fun isStoreInstalled(context: Context): Boolean {
        try {
            val packages =
                context.getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES)
            if (packages.size > 0) {
                for (packageInfo in packages) {
                    if (!TextUtils.isEmpty(packageInfo.packageName) && packageInfo.packageName == TARGET_PACKAGE) return true
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
