package appinfo

import android.content.Context

/** The app's own package facts. */
object ResourcesHolder {
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
