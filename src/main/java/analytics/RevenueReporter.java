package analytics;

import android.content.Context;
import android.os.Bundle;

import app.install.AdLogger;

/**
 * Hands an ad-revenue record (the bundle AdMobManager also logs to Firebase) on to the app's analytics log.
 */
public final class RevenueReporter {
    public static void report(Context context, Bundle revenue) {
        AdLogger.log("ad revenue " + revenue);
    }
}
