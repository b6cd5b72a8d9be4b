package app.update;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.ui2.StoreLauncher;
import dalledor.level.leveltool.leveler.R;

/** Offers a newer version of the app (from the update JSON that DownloadScheduler reads). */
public final class UpdateDialog {

    private UpdateDialog() {}

    public static void show(Activity activity, String title, String note, String subtitle, int version) {
        if (activity.isFinishing()) return;
        String heading = title == null || title.isEmpty() ? activity.getString(R.string.update_available, version) : title;
        StringBuilder message = new StringBuilder();
        if (subtitle != null && !subtitle.isEmpty()) message.append(subtitle);
        if (note != null && !note.isEmpty()) message.append(message.length() > 0 ? "\n\n" : "").append(note);
        new AlertDialog.Builder(activity)
                .setTitle(heading)
                .setMessage(message)
                .setPositiveButton(R.string.update_now, (dialog, which) ->
                        StoreLauncher.INSTANCE.openStore(activity, "market://details?id=" + activity.getPackageName()))
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
