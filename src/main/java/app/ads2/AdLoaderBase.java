/*
 * Shared base for the banner, interstitial and rewarded loaders. It walks the entries of request
 * in order through index, and keeps an impression count in the app's SharedPreferences that resets
 * when the formatted stored time stops matching the formatted current time. Subclasses reset index
 * in start, call nextRequest for each attempt and ask isCapReached before each load. Their
 * listeners call incrementImpressionCount. The count, its stored time and the limit are only
 * consulted while frequencyCapEnabled is true.
 */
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

    /**
     * Position of the next entry nextRequest hands out; each subclass sets it to 0 in start.
     */
    public int index = 0;
    public AnalyticsLogger request;

    /**
     * When false, incrementImpressionCount does nothing and isCapReached returns false without
     * touching preferences.
     */
    public boolean frequencyCapEnabled = false;

    /**
     * Increment ad impressions
     */
    public final void incrementImpressionCount(Context context) {

        if (!frequencyCapEnabled) {
            return;
        }

        final SharedPreferences pref = AppConfig.getPrefs(context);

        // Read-modify-write of the stored count: a missing key counts as 0, so the first increment
        // stores 1.
        final int impressions = pref.getInt(IMPRESSIONS_KEY, 0);

        pref.edit().putInt(IMPRESSIONS_KEY, impressions + 1).apply();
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

        // Example: with 3 entries and index 2 this returns entry 2 and leaves index at 3, so the
        // next call returns null, which every loader treats as all entries used up.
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

        long adTime = pref.getLong(AD_TIME_KEY, 0);

        // Both times are formatted with the same decoded pattern; equal strings mean the stored
        // time and now fall in the same period of that pattern.
        String date1 = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date(adTime));
        String date2 = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date(currTime));

        if (date1.equals(date2)) {

            final int impressions = pref.getInt(IMPRESSIONS_KEY, 0);

            // Because TextUtils.isEmpty("") is true, the call with a null second argument is the
            // one that runs; 10 is the fallback limit.
            int limit = !TextUtils.isEmpty("") ? AppConfig.getConfigInt(context, "", LIMIT_KEY, 10) : AppConfig.getConfigInt(context, null, LIMIT_KEY, 10);

            // Example: with the default limit 10, a stored count of 10 blocks loading, while 9
            // still allows one more.
            if (impressions >= limit) {
                capReached = true;
            }

        } else {

            // A new period starts: the count resets to 0, now becomes the stored time, and this
            // call reports no cap. incrementImpressionCount never writes the stored time, so it
            // only moves here.
            pref.edit().putInt(IMPRESSIONS_KEY, 0).apply();

            pref.edit().putLong(AD_TIME_KEY, System.currentTimeMillis()).apply();
        }

        return capReached;
    }

    /**
     * The preference keys, the pattern and the config key are all produced by decode when the
     * class loads.
     */
    private static final String IMPRESSIONS_KEY = decode("", "");
    private static final String AD_TIME_KEY = decode("", "");
    private static final String DATE_FORMAT = decode("", "");
    private final static String LIMIT_KEY = decode("", "");

}
