package app.adapter;

/**
 * What a loader reports its results to; the request list carries one (app.analytics.AnalyticsLogger.adapter).
 */
public interface AdAdapter {
}
