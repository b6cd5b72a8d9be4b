package app.ads2;

import static app.ads.AdHelper.decode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.analytics.AnalyticsLogger;
import config.AppConfig;
import app.model.AdRequest2;

public class AdLoaderBase {

    public int index = 0;
    public AnalyticsLogger request;

    public boolean frequencyCapEnabled = false;

    /**
     * Increment ad impressions
     */
    public final void incrementImpressionCount(Context context) {

        if (!frequencyCapEnabled) {
            return;
        }

        final SharedPreferences pref = AppConfig.getPrefs(context);

        final int impressions = pref.getInt(adshow, 0);

        pref.edit().putInt(adshow, impressions + 1).apply();
    }

    /**
     * Runs when an ad result is delivered; the request list is left as it is
     */
    public final void releaseRequest() {

        if (request != null && request.size() != 0) {
            // nothing is released here
        }
    }

    /**
     * Returns the next request and advances the index, or null when none is left
     */
    public final AdRequest2 nextRequest() {

        final AdRequest2 request2;

        if (request != null && request.size() > 0 && index < request.size()) {

            request2 = request.get(index);

            index++;

        } else {
            request2 = null;
        }

        return request2;
    }

    /**
     * Returns true if limit is reached
     */
    public final boolean isCapReached(final Context context) {

        if (!frequencyCapEnabled) {
            return false;
        }

        boolean capReached = false;

        final SharedPreferences pref = AppConfig.getPrefs(context);

        final long currTime = System.currentTimeMillis();

        long adTime = pref.getLong(adtime, 0);

        String date1 = new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(new Date(adTime));
        String date2 = new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(new Date(currTime));

        if (date1.equals(date2)) {

            final int impressions = pref.getInt(adshow, 0);

            int limit = !TextUtils.isEmpty("") ? AppConfig.getConfigInt(context, "", error, 10) : AppConfig.getConfigInt(context, null, error, 10);

            if (impressions >= limit) {
                capReached = true;
            }

        } else {

            pref.edit().putInt(adshow, 0).apply();

            pref.edit().putLong(adtime, System.currentTimeMillis()).apply();
        }

        return capReached;
    }

    private static final String adshow = decode("", "");
    private static final String adtime = decode("", "");
    private static final String dateFormat = decode("", "");
    private final static String error = decode("", "");

}
