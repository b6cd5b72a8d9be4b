/*
 * launch works through a fixed sequence against AppConfig.prefs. It records an install if a key is
 * absent, saves the token, writes fixed values and compares a stored version with state. It then
 * starts DownloadService when the interval has passed or the version changed, and throws if a
 * resource flag is 0. Last, it either advances a counter or shows UpdateDialog built from stored
 * JSON. isDownloadEnabled computes its answer once and keeps it in a static field.
 */
package download;

import app.ads.AdHelper;
import config.AppConfig;
import app.install.InstallTracker;
import app.tasks.ErrorReporter;
import app.update.UpdateDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import ltd.sd.common.core.service.DownloadService;

import org.json.JSONObject;
import dalledor.level.leveltool.leveler.R;

public final class DownloadScheduler {

    /**
     * Set to 12 on every launch, then stored and compared as the version value.
     */
    public static int state;
    public static int enabledState = -1;

    public static void launch(Activity activity, Config params) {
        boolean versionChanged;
        Context ctx = activity.getApplicationContext();
        try {
            // Failures are only printed, so launch continues even if recording the install throws.
            if (!AppConfig.prefs(ctx).contains(AdHelper.decodeString("", ""))) {
                InstallTracker.recordInstall(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        state = 12;
        String token = params.trackingToken;
        // trackingToken must not be null, because equals on it would throw before anything later
        // runs.
        if (!token.equals("")) {
            AppConfig.prefs(ctx).edit().putString(AdHelper.decodeString("", ""), token).apply();
        }
        AppConfig.prefs(ctx).edit().putInt(AdHelper.decodeString("", ""), 2).apply();
        AppConfig.prefs(ctx).edit().putString(AdHelper.decodeString("", ""), null).apply();
        try {
            // True on the first run too, since a missing value reads as 0 and differs from 12.
            // Storing 12 here makes the next launch see false.
            if (AppConfig.prefs(ctx).getInt(AdHelper.decodeString("", ""), 0) != state) {
                AppConfig.prefs(ctx).edit().putInt(AdHelper.decodeString("", ""), state).apply();
                versionChanged = true;
            } else {
                versionChanged = false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            versionChanged = false;
        }
        try {
            // 86400000 ms = one day
            if (System.currentTimeMillis() - (AppConfig.prefs(ctx).getLong(AdHelper.decodeString("", ""), 0L)
                    + ((long) AppConfig.prefs(ctx).getInt(AdHelper.decodeString("", ""), 5)) * 86400000) > 0L || versionChanged) {
                ctx.startService(new Intent(ctx, DownloadService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check comes after the service may already have started, so a disabled flag still
        // leaves that start in place.
        if (ctx.getResources().getInteger(R.integer.download_scheduler_enabled) == 0) {
            throw new IllegalArgumentException(AdHelper.decodeString("", ""));
        }
        int currentCount = AppConfig.prefs(activity).getInt(AdHelper.decodeString("", ""), 0);
        // Values 1 to 5 are raised by one, so 3 becomes 4. Values 0 and 6 go to the update path,
        // and 7 or more are left unchanged.
        if (currentCount != 0 && currentCount != 6) {
            if (currentCount < 7) {
                AppConfig.setCounter(activity, currentCount + 1);
            }
        } else {
            String updateJson = AppConfig.prefs(activity).getString(AdHelper.decodeString("", ""), "");
            if (updateJson == null || updateJson.equals("")) return;
            try {
                JSONObject updateInfo = new JSONObject(updateJson);
                // The installed-package check runs only below API 30. From API 30 up it is skipped
                // and the offer continues.
                if (Build.VERSION.SDK_INT < 30) {
                    String targetPkg = updateInfo.getString(AdHelper.decodeString("", ""));
                    PackageInfo pkgInfo = null;
                    try {
                        // Any lookup failure is swallowed and leaves pkgInfo null, which counts as
                        // not installed.
                        pkgInfo = activity.getPackageManager().getPackageInfo(targetPkg, 8192);
                    } catch (Throwable ignored) {}
                    // Nothing to offer when the target package is already installed
                    if (pkgInfo != null) {
                        return;
                    }
                    Log.e(AdHelper.decodeString("", ""), AdHelper.decodeString("", "") + targetPkg);
                }
                int updateType = updateInfo.getInt(AdHelper.decodeString("", ""));
                // Only update types 1 and 3 go on to be offered.
                if (updateType != 1 && updateType != 3) return;
                int targetVersion = updateInfo.getInt(AdHelper.decodeString("", ""));
                // Shown only when the target is newer than the stored value. For example, stored 4
                // and target 5 shows the dialog, while target 4 returns.
                if (targetVersion <= AppConfig.prefs(activity).getInt(AdHelper.decodeString("", ""), 0)) return;
                String updateTitle = updateInfo.optString(AdHelper.decodeString("", ""));
                String updateSubtitle = updateInfo.optString(AdHelper.decodeString("", ""));
                String updateNote = updateInfo.optString(AdHelper.decodeString("", ""));
                // The note is passed before the subtitle, so this order must follow
                // UpdateDialog.show's parameters.
                UpdateDialog.show(activity, updateTitle, updateNote, updateSubtitle, targetVersion);
            } catch (Throwable t) {
                // getString and getInt throw on a missing key and land here, whereas missing
                // optString fields just become empty strings.
                ErrorReporter.report(t);
            }
        }
    }

    public static boolean isDownloadEnabled(Context context) {
        // Computed once and cached: 1 = enabled, 0 = disabled
        if (enabledState == -1) {
            // Gives 0 only when the boolean preference is false and readInt is not 1. A true
            // preference or a readInt of 1 gives 1. The result holds for the life of the process.
            enabledState = !AppConfig.prefs(context).getBoolean(AdHelper.decodeString("", ""), false)
                    && AppConfig.readInt(context, null, AdHelper.decodeString("", ""), 0) != 1 ? 0 : 1;
        }
        return enabledState == 1;
    }

    public static final class Config {
        /**
         * Must be non-null, because launch calls equals on it.
         */
        public String trackingToken;
    }
}
