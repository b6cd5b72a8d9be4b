/*
 * Loads a banner by trying the entries of an AnalyticsLogger one after another until one adapter
 * reports success. start checks the adapter type and begins at entry 0. load builds the entry's
 * class by reflection into pendingAdapter and registers listener, and BannerListener routes the
 * outcome back into callback. Success swaps pendingAdapter into activeAdapter and the new view
 * into adContainer, while failure moves on to the next entry. fail ends the run by clearing ad and
 * activity, so later calls stop.
 */
package app.ads2;

import static app.ads.AdHelper.decode;

import android.app.Activity;
import android.content.Context;

import dalledor.level.leveltool.leveler.R;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.AdAdapter;
import app.adapter.BannerAdapter;
import app.analytics.AnalyticsLogger;
import app.consent.BaseAdView2;
import app.install.AdLogger;
import app.install.MemInfo;
import app.model.AdError2;
import app.model.AdEvent;
import app.model.AdRequest2;

public final class BannerLoader extends AdLoaderBase {

    /**
     * App-side receiver of ready, click and failure events; null after fail.
     */
    public BannerAdapter ad;

    /**
     * activeAdapter owns the banner being shown and pendingAdapter the one still loading; once a
     * load succeeds they are the same object.
     */
    public BaseAdView2 activeAdapter;
    public BaseAdView2 pendingAdapter;

    public Activity activity;

    public View adContainer;

    public final BannerListener listener = new BannerListener(this);

    public final void start(Activity activity, AnalyticsLogger request, boolean frequency) {
        this.activity = activity;
        Context context = activity.getApplicationContext();
        frequencyCapEnabled = frequency;

        final AdAdapter results = request.adapter;

        if (results == null) {
            throw new IllegalArgumentException(decode("", ""));
        }

        // A wrong adapter type is rejected with an exception rather than reported through fail.
        if (results instanceof BannerAdapter == false) {
            throw new IllegalArgumentException(decode("", ""));
        }

        index = 0;
        ad = (BannerAdapter) results;
        this.request = request;
        if (MemInfo.getInstance().isLowMemory(context)) {
            fail(new AdError2(decode("", "")));
        } else {
            load(nextRequest());
        }
    }

    /**
     * Adapter says Ad is ready
     */
	final void callback(Context context, View view, AdEvent event) {
        if (ad != null) {
            // Precondition: context must be an Activity for the destroy cast below. The old view
            // is detached from its parent and the old adapter destroyed only when a different
            // adapter replaces it.
            if (activeAdapter != null && activeAdapter != pendingAdapter) {
                if (adContainer != null) {
                    final ViewGroup parent = (ViewGroup) adContainer.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                }
                activeAdapter.destroy((Activity) context);
            }
            activeAdapter = pendingAdapter;
            if (activeAdapter != null) {
                activeAdapter.reportCategoryB(context);
            }
            releaseRequest();

            try {
                if (view instanceof ViewGroup) {
                    final ViewGroup containerView = (ViewGroup) view;
                    // Blocks focus on the banner's children; any error here is printed and does
                    // not stop delivery.
                    containerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            ad.onAdReady(view, event);
            // Kept so that the next successful load can remove this view from its parent.
            adContainer = view;
        }
    }

    /**
     * Callback says Ad is finished with failure
     */
    final void callback(Context context, AdError2 error) {
        AdLogger.getInstance().log(error.toString());

        if (pendingAdapter != null) {
            pendingAdapter.reportCategoryE(context, error.toString());
        }
        // Tries the next entry; when none is left, nextRequest returns null and load ends the run
        // through fail.
        load(nextRequest());
    }

    /**
     * Fail ad explicitly
     */
    public final void fail(AdError2 error) {
        // ad is cleared after notifying, so repeated fail calls report only once. Clearing
        // activity makes any later load fail at its first check.
        if (ad != null) {
            ad.onAdFailed();
        }
        ad = null;
        activity = null;
    }

    /**
     * Load a new banner request
     */
    public final void load(AdRequest2 request) {

        if (activity == null) {
            fail(new AdError2(decode("", "")));
            return;
        }

        Context context = activity.getApplicationContext();

        // The checks run in order: no activity, no entries left, cap reached, package name
        // mismatch. The last one both fails the run and throws.
        if (request == null) {
            // all requests failed
            fail(new AdError2(decode("", "")));

            return;
        }

        if (isCapReached(context)) {
            fail(new AdError2(decode("", "")));
            return;
        }

        if (context.getPackageName().equals(context.getString(R.string.aasdll)) == false) {
            fail(new AdError2(decode("", "")));
            throw new RuntimeException(decode("", ""));
        }
        final String className = request.className;
        // Entries without a class name are skipped by recursing to the next one; the depth is
        // bounded by the entry count because index always grows.
        if (className != null) {
            try {
                // The class needs a public no-argument constructor and must extend BaseAdView2.
                // Any exception here ends the whole run rather than moving to the next entry.
                pendingAdapter = (BaseAdView2) Class.forName(className).newInstance();
                pendingAdapter.load(activity, request, listener);

                if (pendingAdapter != null) {
                    pendingAdapter.reportCategoryA(context);
                }

            } catch (Exception e) {
                e.printStackTrace();
                fail(new AdError2(decode("", "")));
            }
        } else {
            load(nextRequest());
        }
    }

    static {
        // Runs decode once when the class loads; the result is discarded.
        decode("", "");
    }
}
