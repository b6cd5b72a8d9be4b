/*
 * Runs one of two jobs, chosen by kind. Kind 0 casts source to FirebaseAnalytics and returns the
 * result of a.zze(). Any other kind casts source to CrashReporterCore and deletes the marker file
 * named by its MarkerRecord in the store's filesDir, then returns whether the delete worked. A
 * source of the wrong type throws ClassCastException from kind 0, but it is caught and gives FALSE
 * in the other branch.
 */
package analytics.bridge;

import android.util.Log;

import app.marker.MarkerRecord;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.concurrent.Callable;

import app.crash.FileStore;
import app.reporting.CrashReporterCore;

public final class AnalyticsOrMarkerTask implements Callable {

    public final int kind;
    public final Object source;

    public AnalyticsOrMarkerTask(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return ((FirebaseAnalytics) source).a.zze();
            default:
                Boolean result;
                try {
                    MarkerRecord record = ((CrashReporterCore) source).marker;
                    String markerName = (String) record.name;
                    FileStore store = (FileStore) record.store;
                    File marker = new File(store.filesDir, markerName);
                    // File.delete also returns false when the file does not exist, so a missing
                    // marker logs this warning as well.
                    boolean deleted = marker.delete();
                    if (!deleted) {
                        Log.w(
                                "FirebaseCrashlytics",
                                "Initialization marker file was not properly removed.",
                                null
                        );
                    }
                    result = deleted;
                } catch (Exception e) {
                    Log.e(
                            "FirebaseCrashlytics",
                            "Problem encountered deleting Crashlytics initialization marker.",
                            e
                    );
                    result = Boolean.FALSE;
                }
                return result;
        }
    }
}
