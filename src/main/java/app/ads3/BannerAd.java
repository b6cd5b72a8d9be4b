/*
 * Shows a banner for one ad picked from a JSON list kept in shared preferences. load reads that
 * list and pickAd keeps only entries whose package is not installed, not excluded and not counted
 * past nine, then chooses one at random. createAdView inflates the content layout inside a wrapper
 * layout and starts a worker thread that decodes the image into the bitmap field. It also sets a
 * click handler that opens the ad's URL and records a recent-clicks list in preferences. The
 * callback given to load gets the ready, failed and clicked events. The inherited lock guards the
 * bitmap between the loader thread and destroy.
 */
package app.ads3;

import dalledor.level.leveltool.leveler.R;
import app.ads.AdHelper;
import app.ads2.BannerListener;
import app.consent.BaseAdView2;
import app.consent.ConsentBase;
import app.install.AdLogger;
import app.tasks.ErrorReporter;

import app.text.BundleCreator;

import app.params.ServerParams;

import app.analytics.Analytics;

import app.model.AdError2;
import app.model.AdEvent;
import app.model.AdRequest2;

import config.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BannerAd extends BaseAdView2 {
    /**
     * Package name of the ad chosen in load; it is sent in every event and used by getAdKey.
     */
    public String adId;
    /**
     * Decoded ad image; ImageLoadTask writes it under lock and destroy recycles it under the same
     * lock.
     */
    public Bitmap bitmap;
    
    /**
     * Assigned in load before createAdView runs, so it is already set by the time a click handler
     * reads it.
     */
    public BannerListener adListener;
    /**
     * Bundle keys in the server extras that can override the two layout resources.
     */
    public static final String KEY_LAYOUT;
    public static final String KEY_LAYOUT_ALT;
    /**
     * Image view of the most recently built ad view; destroy clears its bitmap.
     */
    public ImageView imageView;
    public ServerParams serverParams;
    /**
     * Inner content layout and outer wrapper layout; the constructor sets the defaults and load
     * may replace them from the server extras.
     */
    public int layoutRes;
    public int layoutResAlt;

    static {
        AdHelper.decodeString("", "");
        KEY_LAYOUT = AdHelper.decodeString("", "");
        KEY_LAYOUT_ALT = AdHelper.decodeString("", "");
    }

    public BannerAd() {
        this.layoutRes = R.layout.kuanggao;
        this.layoutResAlt = R.layout.kuanggao_new;
    }

    /**
     * Parses json as an array of ad objects and returns one eligible entry, or null if there is
     * none. A JSONException stops the loop but keeps the entries already collected: if element 3
     * is not an object, eligible entries from elements 0 to 2 can still be returned.
     */
    public static AdItem pickAd(final Activity activity, final String json) {
        final ArrayList<AdItem> list = new ArrayList<AdItem>();
        try {
            final JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final String key = AdHelper.decodeString("","");
                String optString = jsonObject.optString(key, "");
                // An entry qualifies only if all three checks pass; an AppConfig count of 10 skips
                // it, while 9 keeps it. A missing package key yields "" and goes through the same
                // checks.
                if (!PackageChecker.isPackageInstalled(activity, optString) && !AppConfig.isExcluded(activity, optString) && AppConfig.getCount(activity, optString) <= 9) {
                    final AdItem item = new AdItem();
                    item.packageName = optString;
                    item.clickUrl = jsonObject.optString(AdHelper.decodeString("","") , "");
                    item.title = jsonObject.optString(AdHelper.decodeString("","") , "");
                    item.description = jsonObject.optString(AdHelper.decodeString("","") , "");
                    item.imagePath = jsonObject.optString(AdHelper.decodeString("","") , "");
                    item.buttonText = jsonObject.optString(AdHelper.decodeString("","") , "");
                    jsonObject.optString(AdHelper.decodeString("","") , "");
                    list.add(item);
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        // With three eligible entries, nextInt(3) returns 0, 1 or 2, each equally likely.
        if (list.size() > 0) {
            return list.get(new Random().nextInt(list.size()));
        }
        return null;
    }

    /**
     * Builds the displayed view: content from layoutRes with title, text and button filled in,
     * wrapped inside the ll_root of layoutResAlt. Any Throwable is logged and the method returns
     * whatever adView holds at that point, which is null if the wrapper was never inflated; load
     * reports a null result as a failure.
     */
    public final synchronized View createAdView(final Activity activity, final AdItem item) {
        View adView = null;
        try {
            final View adContent = LayoutInflater.from(activity).inflate(this.layoutRes, null);
            final TextView titleView = (TextView)adContent.findViewById(R.id.ad_title);
            final TextView bodyView = (TextView)adContent.findViewById(R.id.ad_text);
            final Button button = (Button)adContent.findViewById(R.id.ad_btn);
            this.imageView = (ImageView)adContent.findViewById(R.id.ad_analys);
            titleView.setText(item.title);
            bodyView.setText(item.description);
            button.setText(item.buttonText);
            // The button does not take clicks, so taps on it reach the listener on the content
            // view.
            button.setClickable(false);
            // imageView is assigned before this thread starts, so ImageSetTask can find it; the
            // text shows before the image is decoded.
            new Thread(new ImageLoadTask(this, item, activity)).start();
            adView = LayoutInflater.from(activity).inflate(this.layoutResAlt, null);
            ((LinearLayout)adView.findViewById(R.id.ll_root)).addView(adContent);
            // Opens clickUrl in one specific package first; if that throws, it retries the same
            // URL with no package set.
            adContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    final BannerListener adListener = BannerAd.this.adListener;
                    try {
                        final Intent intent = new Intent(AdHelper.decodeString("", ""), Uri.parse(item.clickUrl));
                        intent.setFlags(268435456);
                        intent.setPackage(AdHelper.decodeString("",""));
                        activity.startActivity(intent);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        try {
                            final Intent intent2 = new Intent(AdHelper.decodeString("", ""), Uri.parse(item.clickUrl));
                            intent2.setFlags(268435456);
                            activity.startActivity(intent2);
                        }
                        catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    // The click is reported after both open attempts, whether or not either one
                    // succeeded.
                    BannerAd.this.adListener.onAdClicked(activity, new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), BannerAd.this.adId));
                    final String packageName = item.packageName;
                    final String string = AppConfig.getPrefs(activity).getString(AdHelper.decodeString("",""), "");
                    // Stores the clicked package first, followed by up to nine earlier entries.
                    try {
                        // The stored value is a JSON object whose key "1" holds package names,
                        // newest first. With ["a","b"] stored, a click on "c" stores
                        // ["c","a","b"]; with ten names stored, the oldest is dropped so the array
                        // stays at ten.
                        if (!string.equals("")) {
                            final JSONObject jsonObject = new JSONObject(string);
                            final JSONArray optJSONArray = jsonObject.optJSONArray("1");
                            final JSONArray jsonArray = new JSONArray();
                            if (optJSONArray != null) {
                                jsonArray.put(packageName);
                                for (int i = 0; i < optJSONArray.length() && i < 9; ++i) {
                                    // Entry i of the old array moves to index i + 1, behind the
                                    // new name at index 0.
                                    jsonArray.put(i + 1, optJSONArray.get(i));
                                }
                            }
                            else {
                                jsonArray.put(packageName);
                            }
                            // Rewriting the parsed object keeps any other keys it already had.
                            jsonObject.put("" + 1, jsonArray);
                            final SharedPreferences.Editor edit = AppConfig.getPrefs(activity).edit();
                            edit.putString(AdHelper.decodeString("",""), jsonObject.toString());
                            edit.apply();
                        }
                        else {
                            // With nothing stored yet, it starts a new object holding a
                            // one-element array.
                            final JSONObject jsonObject2 = new JSONObject();
                            final JSONArray jsonArray2 = new JSONArray();
                            jsonArray2.put(packageName);
                            jsonObject2.put("1", jsonArray2);
                            final SharedPreferences.Editor edit2 = AppConfig.getPrefs(activity).edit();
                            edit2.putString(AdHelper.decodeString("", ""), jsonObject2.toString());
                            edit2.apply();
                        }
                    }
                    catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
            });
            // Runs once for each view built, before and apart from any click.
            AppConfig.record(activity, item.packageName);
        }
        catch (Throwable t) {
            final AdLogger logger = AdLogger.getInstance();
            logger.getClass();
            AdLogger.logError(t);
        }
        return adView;
    }

    @Override
    public final synchronized void destroy(final Activity activity) {
        synchronized (this.lock) {
            try {
                final ImageView imageView = this.imageView;
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
                final Bitmap bitmap = this.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    this.bitmap.recycle();
                }
            }
            catch (Throwable t) {
                final AdLogger logger = AdLogger.getInstance();
                logger.getClass();
                AdLogger.logError(t);
            }
        }
    }

    @Override
    public final String getAdKey() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AdHelper.decodeString("", ""));
        return BundleCreator.build(this.adId, sb);
    }

    @Override
    public final void load(final Activity activity, final AdRequest2 request, final ConsentBase.Callback callback) {
        Analytics.log("", "", AdLogger.getInstance());
        if (activity != null && request != null) {
            final ServerParams params = request.serverParams;
            if (params != null) {
                try {
                    this.serverParams = params;
                    // A callback of another type throws ClassCastException here, which the catch
                    // below handles.
                    this.adListener = (BannerListener) callback;
                    final Bundle bundle = (Bundle) params.extras;
                    if (bundle != null) {
                        // A key that is missing keeps the default layout.
                        this.layoutRes = bundle.getInt(BannerAd.KEY_LAYOUT, R.layout.kuanggao);
                        this.layoutResAlt = ((Bundle) this.serverParams.extras).getInt(BannerAd.KEY_LAYOUT_ALT, R.layout.kuanggao_new);
                    }
                    // The ad list comes from preferences, so load does no network request.
                    final AdItem item = pickAd(activity, AppConfig.getPrefs(activity).getString(AdHelper.decodeString("", ""), ""));
                    if (item != null) {
                        this.adId = item.packageName;
                        final View adView = createAdView(activity, item);
                        if (adView != null) {
                            ((BannerListener) callback).onAdReady(activity, adView, new AdEvent(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), this.adId));
                        } else {
                            ((BannerListener) callback).onAdFailed(activity, new AdError2(AdHelper.decodeString("", "")));
                        }
                        final AdLogger logger = AdLogger.getInstance();
                        final String decodeString = AdHelper.decodeString("", "");
                        final StringBuilder sb = new StringBuilder();
                        sb.append(decodeString);
                        sb.append(item.packageName);
                        logger.getClass();
                        AdLogger.log(sb.toString());
                    }
                    else {
                        final AdLogger logger = AdLogger.getInstance();
                        final String decodeString2 = AdHelper.decodeString("", "");
                        logger.getClass();
                        AdLogger.log(decodeString2);
                        ((BannerListener) callback).onAdFailed(activity, new AdError2(AdHelper.decodeString("", "")));
                    }
                }
                catch (Throwable t) {
                    ErrorReporter.report(t);
                }
                // Returns here so that the failure call below runs only when an argument is
                // missing.
                return;
            }
        }
        ((BannerListener)callback).onAdFailed(activity, new AdError2(AdHelper.decodeString("", "")));
    }

    /**
     * Decodes ad.imagePath on a worker thread while holding owner.lock. If the decode gives a
     * bitmap, it posts ImageSetTask to the UI thread. Exceptions and Errors such as running out of
     * memory are printed and not rethrown.
     */
    public final class ImageLoadTask implements Runnable {
        private final AdItem ad;
        private final Activity activity;
        private final BannerAd owner;

        public ImageLoadTask(final BannerAd owner, final AdItem ad, final Activity activity) {
            this.owner = owner;
            this.ad = ad;
            this.activity = activity;
        }

        @Override
        public final void run() {
            try {
                final Object lock = this.owner.lock;
                synchronized (lock) {
                    // decodeFile gives null for a missing or unreadable file, so no image is set.
                    this.owner.bitmap = BitmapFactory.decodeFile(this.ad.imagePath);
                    if (this.owner.bitmap != null) {
                        if (this.owner.bitmap.isRecycled()) {
                            return;
                        }
                        this.activity.runOnUiThread(new ImageSetTask());
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            catch (Error error) {
                error.printStackTrace();
            }
        }

        /**
         * Runs on the UI thread without the lock; it checks the bitmap again because destroy may
         * recycle it between the post and this run.
         */
        final class ImageSetTask implements Runnable {
            @Override
            public final void run() {
                if (BannerAd.this.imageView != null && BannerAd.this.bitmap != null && !BannerAd.this.bitmap.isRecycled()) {
                    try {
                        BannerAd.this.imageView.setImageBitmap(BannerAd.this.bitmap);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
