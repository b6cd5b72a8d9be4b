/*
 * Loads a rewarded ad by trying the entries of an AnalyticsLogger in order. start checks the
 * adapter type and loads entry 0. load replaces activeAdapter with a new ConsentChecker built by
 * reflection and passes it listener. RewardedListener reacts to the outcome and, on failure, calls
 * load again with the next entry. fail ends the run by notifying callback once and clearing
 * callback and activity.
 */
package app.ads2;

import static app.ads.AdHelper.decode;

import android.app.Activity;
import android.content.Context;

import dalledor.level.leveltool.leveler.R;

import app.adapter.AdAdapter;
import app.adapter.RewardedAdapter;
import app.analytics.AnalyticsLogger;
import app.consent.ConsentChecker;
import app.install.MemInfo;
import app.model.AdError2;
import app.model.AdRequest2;

public final class RewardedLoader extends AdLoaderBase {

    public RewardedAdapter callback;

    /**
     * Only one adapter is kept; each attempt destroys the previous one before creating the next.
     */
    public ConsentChecker activeAdapter;

    public final RewardedListener listener = new RewardedListener(this);

    public Activity activity;

    public final void start(Activity activity, AnalyticsLogger request, boolean frequency) {
        this.activity = activity;
        Context context = activity.getApplicationContext();
        frequencyCapEnabled = frequency;

        final AdAdapter results = request.adapter;
        if (results == null) {
            throw new IllegalArgumentException(decode("", ""));
        }
        if (results instanceof RewardedAdapter == false) {
            throw new IllegalArgumentException(decode("", ""));
        }
        index = 0;
        callback = (RewardedAdapter) results;
        this.request = request;
        // On low memory no entry is tried, and the app gets onAdFailed right away.
        if (MemInfo.getInstance().isLowMemory(context)) {
            fail(new AdError2(decode("", "")));
        } else {
            load(nextRequest());
        }
    }

    /**
     * Fail Ad explicitly
     */
    public final void fail(AdError2 error) {
        if (callback != null) {
            callback.onAdFailed();
        }
        callback = null;
        activity = null;
    }

    /**
     * Load a new reward ad request
     */
    public final void load(AdRequest2 request) {

        if (activity == null) {
            fail(new AdError2(decode("", "")));
            return;
        }

        Context context = activity.getApplicationContext();

        // A null request means every entry has been used up.
        if (request == null) {

            fail(new AdError2(decode("", "")));
            return;
        }

        // isCapReached may reset the stored count when the formatted time changes, so it runs
        // before any adapter is built.
        if (isCapReached(context)) {
            fail(new AdError2(decode("", "")));
            return;
        }

        if (context.getPackageName().equals(context.getString(R.string.aasdll)) == false) {
            fail(new AdError2(decode("", "")));
            throw new RuntimeException(decode("", ""));
        }

        final String className = request.className;

        if (className != null) {

            try {
                if (activeAdapter != null) {
                    activeAdapter.destroy(activity);
                }
                // Needs a public no-argument constructor; any exception fails the whole run rather
                // than trying the next entry.
                activeAdapter = (ConsentChecker) Class.forName(className).newInstance();
                activeAdapter.load(activity, request, listener);

                if (activeAdapter != null) {
                    activeAdapter.reportCategoryA(context);
                }

            } catch (Exception e) {
                e.printStackTrace();

                fail(new AdError2(decode("", "")));
            }
        } else {
            // Skips entries without a class name; this stays bounded because index grows on every
            // nextRequest.
            load(nextRequest());
        }
    }

    static {
        // Runs decode once when the class loads; the result is discarded.
        decode("", "");
    }

}
