/*
 * Coordinates one-time Mobile Ads SDK initialization for all ad formats. Callers go through
 * initialize, which answers at once when initialization is done or may be skipped. Otherwise it
 * queues the caller's ResultListener in a bounded static list that notifyListeners drains. Static
 * flags record whether initialization started or finished. trackPaidEvent, setAppMuted and
 * configureRequests are standalone helpers for revenue logging, global mute and child-directed
 * request settings.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzey;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdHelper;
import analytics.RevenueReporter;
import config.AppConfig;
import download.DownloadScheduler;
import app.install.AdLogger;
import app.consent.DialogConsentBase.ResultListener;

import java.util.ArrayList;

public final class AdMobManager {
    public static final String bannerClassName;
    public static final String interstitialClassName;
    public static final String nativeClassName;
    public static final String rewardedClassName;
    public static final String appOpenClassName;
    public static final String adapterClassName;
    // the names the request lists of AdHelper use, and the label RewardedAdManager reads
    public static final String BANNER, NATIVE, INTERSTITIAL, OPEN, REWARDED, label;

    /**
     * Set by the first initialize call that gets past the early return, and reset if
     * MobileAds.initialize throws, so a later call can start again.
     */
    public static boolean initStarted;
    public static boolean initialized;

    public static final ArrayList<ResultListener> listeners;

    /**
     * -1 means not yet read from AppConfig; trackPaidEvent caches the value on first use.
     */
    public static int revenueLogMode;

    public static synchronized void addListener(ResultListener resultListener) {
        ArrayList<ResultListener> list = listeners;
        if (list != null) {
            // At most five listeners wait; the oldest one is failed to make room
            if (list.size() >= 5) {
                // The evicted listener gets false, so a sixth waiting caller fails the first
                // rather than leaving it waiting forever.
                list.get(0).onResult(false);
                list.remove(0);
            }
            list.add(resultListener);
        }
    }

    public static void initialize(Activity activity, boolean skipInit, ResultListener resultListener) {
        // Parsed as (skipInit and downloads disabled) or initialized; either way the caller
        // proceeds at once with true.
        if (skipInit && !DownloadScheduler.isDownloadEnabled(activity) || initialized) {
            resultListener.onResult(true);
            return;
        }
        if (!initStarted) {
            initStarted = true;
            addListener(resultListener);
            try {
                // The caller was queued before this call, so a completion report through
                // notifyListeners reaches it too.
                MobileAds.initialize(activity, new AnalyticsLogger(activity));
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                initStarted = false;
                // Every queued listener, including this caller, gets false and the queue is
                // emptied.
                notifyListeners(false);
                return;
            }
        }
        // Initialization is already under way, so the caller just waits in the queue, which may
        // evict the oldest waiter.
        addListener(resultListener);
    }

    public static synchronized void notifyListeners(boolean success) {
        try {
            ArrayList<ResultListener> list = listeners;
            if (list != null) {
                for (ResultListener resultListener : list) {
                    if (resultListener != null) {
                        resultListener.onResult(success);
                    }
                }
                // Clearing sits after the loop, so a listener that throws skips the rest of the
                // loop and leaves the list uncleared.
                listeners.clear();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void trackPaidEvent(Context context, AdValue adValue, String adUnitId, String format, String adSource, String configKey) {
        try {
            if (revenueLogMode == -1) {
                // A non-empty configKey is passed to AppConfig; otherwise null is passed, and 0 is
                // the default when no value is set.
                revenueLogMode = TextUtils.isEmpty(configKey) ? AppConfig.getInt(context, null, AdHelper.decodeString("", ""), 0) : AppConfig.getInt(context, configKey, AdHelper.decodeString("", ""), 0);
            }
            // Only mode 0 logs; any other cached value makes every later call do nothing.
            if (revenueLogMode == 0) {
                Bundle bundle = new Bundle();
                // Micros become currency units; for example 2500 micros gives 0.0025.
                bundle.putDouble(AdHelper.decodeString("", ""), ((double) adValue.getValueMicros()) / 1000000.0d);
                bundle.putString(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""));
                bundle.putString(AdHelper.decodeString("", ""), adUnitId);
                bundle.putString(AdHelper.decodeString("", ""), adSource);
                bundle.putString(AdHelper.decodeString("", ""), String.valueOf(adValue.getPrecisionType()));
                bundle.putString(AdHelper.decodeString("", ""), format);
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                String eventName = AdHelper.decodeString("", "");
                instance.logEvent(eventName, bundle);
                // The same Bundle goes to Firebase Analytics and to RevenueReporter, and any
                // failure is only printed.
                RevenueReporter.report(context, bundle);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void setAppMuted(boolean muted) {
        try {
            AdLogger.log(AdHelper.decodeString("", "") + muted);
            // Before initialization the call only logs and changes nothing.
            if (initialized) {
                zzey client = zzey.d();
                synchronized (client.e) {
                    // A failed check throws IllegalStateException, which the outer catch prints.
                    Preconditions.checkState(client.f != null, "MobileAds.initialize() must be called prior to setting app muted state.");
                    try {
                        client.f.zzp(muted);
                    } catch (RemoteException e) {
                        zzo.e("Unable to set app mute state.", e);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void configureRequests() {
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        // 1 is the SDK's value for tagging requests as child-directed.
        builder.setTagForChildDirectedTreatment(1);
        builder.setMaxAdContentRating(AdHelper.decodeString("", ""));
        // An empty list replaces any test device IDs set earlier.
        builder.setTestDeviceIds(new ArrayList<>());
        MobileAds.setRequestConfiguration(builder.build());
    }

    static {
        label = AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
        // Names come from getName, so they follow the classes' real names.
        bannerClassName = AdMobBanner.class.getName();
        interstitialClassName = AdmobInterstitial.class.getName();
        nativeClassName = AdmobNative.class.getName();
        rewardedClassName = RewardedAdManager.class.getName();
        appOpenClassName = AppOpenAdManager.class.getName();
        adapterClassName = AdmobPlatformInfo.class.getName();
        BANNER = bannerClassName;
        NATIVE = nativeClassName;
        INTERSTITIAL = interstitialClassName;
        OPEN = appOpenClassName;
        REWARDED = rewardedClassName;
        initStarted = false;
        initialized = false;
        listeners = new ArrayList<>();
        revenueLogMode = -1;
    }
}
