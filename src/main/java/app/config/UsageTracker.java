package app.config;

import android.content.Context;

import analytics.AnalyticsLogger;
import app.ads.AdHelper;
import config.AppConfig;
import core.ContextHolder;

/**
 * The switch (-1 until loaded) for reporting earned rewards, and the report: an analytics event named after the adapter.
 */
public final class UsageTracker {

    private static final UsageTracker INSTANCE = new UsageTracker();

    public int status = -1;

    public static UsageTracker getInstance() {
        return INSTANCE;
    }

    /** Reads the switch from the remote configuration; missing is off (0). */
    public synchronized void init() {
        status = AppConfig.getConfigInt(ContextHolder.getAppContext(), null, AdHelper.decodeString("", ""), 0);
    }

    public static void record(Context context, String key, String value) {
        AnalyticsLogger.logEvent(context, key, key, value);
    }
}
