package app.analytics;

import app.ads.AdHelper;
import app.install.AdLogger;

/**
 * Logs a hidden message (data, key) through the ad logger. log, logEvent and logDecoded are one call.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void log(String data, String key, AdLogger logger) {
        logger.log(AdHelper.decodeString(data, key));
    }

    public static void logEvent(String data, String key, AdLogger logger) {
        log(data, key, logger);
    }

    public static void logDecoded(String data, String key, AdLogger logger) {
        log(data, key, logger);
    }
}
