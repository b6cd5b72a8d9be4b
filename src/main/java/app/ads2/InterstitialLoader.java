/*
 * Loads an interstitial by trying the entries of an AnalyticsLogger in order, then shows it on
 * request. start validates the adapter type and loads entry 0. load destroys any previous adapter,
 * builds the next one by reflection and hands it listener. InterstitialListener relays success to
 * callback and sends failure back through callback(Context, AdError2), which moves to the next
 * entry. show only works once an adapter reports loaded, and fail and destroy both end the run by
 * clearing callback and activity.
 */
package app.ads2;

import static app.ads.AdHelper.decode;

import android.app.Activity;
import android.content.Context;

import dalledor.level.leveltool.leveler.R;

import app.adapter.AdAdapter;
import app.adapter.InterstitialAdapter;
import app.analytics.AnalyticsLogger;
import app.consent.DialogConsentBase;
import app.install.AdLogger;
import app.install.MemInfo;
import app.model.AdError2;
import app.model.AdRequest2;

public class InterstitialLoader extends AdLoaderBase {

    public InterstitialAdapter callback;

    /**
     * Only one adapter is held. It is destroyed and replaced on every attempt, so errors are
     * reported on the adapter that just failed.
     */
    public DialogConsentBase activeAdapter;

    public Activity activity;

    public final InterstitialListener listener = new InterstitialListener(this);

    public final void start(Activity activity, AnalyticsLogger request, boolean frequency) {
        this.activity = activity;
        final Context context = activity.getApplicationContext();
        frequencyCapEnabled = frequency;

        final AdAdapter results = request.adapter;
        if (results == null) {
            throw new IllegalArgumentException(decode("", ""));
        }
        if (results instanceof InterstitialAdapter == false) {
            throw new IllegalArgumentException(decode("", ""));
        }
        index = 0;
        this.callback = (InterstitialAdapter) results;
        this.request = request;
        if (MemInfo.getInstance().isLowMemory(context)) {
            fail(new AdError2(decode("", "")));
        } else {
            load(nextRequest());
        }
    }

    /**
     * Cancel Ad
     */
    public final void destroy(Activity activity) {

        // After this, callback and activity are null, so listener events stop reaching the app and
        // any further load fails at its activity check.
        if (activeAdapter != null) {
            activeAdapter.destroy(activity);
        }
        callback = null;
        this.activity = null;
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
     * Callback says Ad is finished with failure
     */
    final void callback(Context context, AdError2 error) {
        AdLogger.getInstance().log(error.toString());
        if (activeAdapter != null) {
            activeAdapter.reportCategoryE(context, error.toString());
        }
        // When the entries run out, nextRequest gives null and load calls fail.
        load(nextRequest());
    }

    /**
     * Load a new interstitial request
     */
    public final void load(AdRequest2 request) {

        if (activity == null) {
            fail(new AdError2(decode("", "")));
            return;
        }

        Context context = activity.getApplicationContext();

        if (request == null) {
            // all requests failed

            fail(new AdError2(decode("", "")));
            return;
        }

        if (isCapReached(context)) {
            fail(new AdError2(decode("", "")));
            return;
        }

        // A package name that differs from the resource string fails the run and then throws, so
        // the caller also sees an exception.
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
                // Built with the no-argument constructor; any exception here, including a failed
                // cast, fails the whole run instead of trying the next entry.
                activeAdapter = (DialogConsentBase) Class.forName(className).newInstance();
                activeAdapter.load(activity, request, listener);

                if (activeAdapter != null) {
                    activeAdapter.reportCategoryA(context);
                }

            } catch (Exception e) {
                e.printStackTrace();

                fail(new AdError2(decode("", "")));
            }
        } else {
            // A null class name skips the entry; each recursion uses up one entry, so it stops
            // when nextRequest returns null.
            load(nextRequest());
        }
    }

    /**
     * Shows the loaded ad if it is ready, otherwise reports false to the listener
     */
    public final void show(Activity activity, DialogConsentBase.ResultListener listener, boolean forced) {

        final DialogConsentBase adapter = activeAdapter;

        // With no adapter, or one not yet loaded, the listener gets false at once and nothing is
        // shown; otherwise forced and the limit of 3000 are set on the adapter before show.
        if (adapter != null && adapter.isLoaded()) {
            adapter.forced = forced;
            adapter.limit = 3000;
            adapter.show(activity, listener);
        } else {
            listener.onResult(false);
        }
    }

    static {
        // Runs decode once when the class loads; the result is discarded.
        decode("", "");
    }

}
