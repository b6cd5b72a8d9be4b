package config;

import android.content.Context;

import analytics.AnalyticsLogger;
import app.ads.AdHelper;
import core.ContextHolder;

/**
 * The switches (A to E, -1 until loaded) that decide which adapter events app.consent.ConsentBase reports, and the
 * report itself: an analytics event named after the adapter.
 */
public final class ReportConfig {

    private static final ReportConfig INSTANCE = new ReportConfig();

    public int categoryA = -1;
    public int categoryB = -1;
    public int categoryC = -1;
    public int categoryD = -1;
    public int categoryE = -1;

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the switches from the remote configuration; a missing switch is off (0). */
    public synchronized void load() {
        Context context = ContextHolder.getAppContext();
        categoryA = AppConfig.getConfigInt(context, null, AdHelper.decodeString("", ""), 0);
        categoryB = AppConfig.getConfigInt(context, null, AdHelper.decodeString("", ""), 0);
        categoryC = AppConfig.getConfigInt(context, null, AdHelper.decodeString("", ""), 0);
        categoryD = AppConfig.getConfigInt(context, null, AdHelper.decodeString("", ""), 0);
        categoryE = AppConfig.getConfigInt(context, null, AdHelper.decodeString("", ""), 0);
    }

    public void report(Context context, String key, String value) {
        AnalyticsLogger.logEvent(context, key, key, value);
    }
}
