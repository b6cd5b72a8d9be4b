/*
 * Base for consent checkers. Subclasses supply an ad key and may override the no-op load and
 * destroy. A Callback interface with empty default methods lets listeners implement only the
 * events they need. Five final report methods share one pattern: read a switch from the
 * ReportConfig singleton, call load() first if that switch is still -1, then, when the switch
 * allows, send a report keyed by getAdKey(). A string helper trims paths to their last five
 * characters.
 */
package app.consent;

import app.ads.AdHelper;
import config.ReportConfig;
import app.model.AdError2;
import app.model.AdEvent;
import app.model.AdRequest2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.text.TextUtils;

/*
 * 同意核查器基类
 */
public abstract class ConsentBase {
    /**
     * 同意回调
     */
    public interface Callback {
        /**
         * Every callback method has an empty default body, so an implementer overrides only the
         * events it needs and the rest are ignored.
         */
        default void onAdReady(Context context, View view, AdEvent event) { }

        default void onAdClicked(Context context, AdEvent event) { }

        default void onAdLoaded(Context context, View view, AdEvent event) { }

        default void onAdFailed(Context context, AdError2 error) { }

        default void onAdImpression(Context context) { }

        default void onAdDismissed(Context context) { }

        default void onAdCompleted(Context context) { }
    }
    /**
     * Final, so code synchronizing on it for one instance always uses the same monitor.
     */
    public final Object lock = new Object();

    public void destroy(Activity activity) { }

    /**
     * Key under which every report method of this class sends its value.
     */
    public abstract String getAdKey();

    public void load(Activity activity, AdRequest2 request, Callback callback) { }

    /**
     * 截取字符串后5位
     *
     * @param path 字符串
     * @return 后5位
     */
    public static String lastFiveChars(String path) {
        if(!TextUtils.isEmpty(path)) {
            int pathLength = path.length();
            if(pathLength < 5) {
                return path;
            } else {
                // Example: "abcdefg" has length 7, so start is 2 and the result is "cdefg";
                // shorter inputs are returned whole above, and null or empty input yields "".
                int start = pathLength - 5;
                /* 从后截取 */
                return path.substring(start);
            }
        }
        return "";
    }

    /**
     * 开关D未关闭时上报
     *
     * @param context 宿主
     */
    public final void reportCategoryD(Context context) {
        if(context == null) {
            return;
        }
        ReportConfig config = ReportConfig.getInstance();
        // -1 means the switch has not been read yet, so the config is loaded before the switch is
        // checked.
        if(config.categoryD == -1) {
            config.load();
        }
        // Unlike the other switches, D reports on any value other than 0, not only on 1.
        if(config.categoryD != 0) {
            String key = getAdKey();
            String value = AdHelper.decodeString("", "");
            config.report(context, key, value);
        }
    }

    /**
     * 开关E开启时上报, 值末尾附加path
     *
     * @param context 宿主
     * @param path 附加内容
     */
    public final void reportCategoryE(Context context, String path) {
        if(context == null) {
            return;
        }
        ReportConfig config = ReportConfig.getInstance();
        if(config.categoryE == -1) {
            config.load();
        }
        if(config.categoryE == 1) {
            String key = getAdKey();
            // The path is appended as given; a null path is concatenated as the text "null".
            String value = AdHelper.decodeString("", "") + path;
            config.report(context, key, value);
        }
    }

    /**
     * 开关C开启时上报
     *
     * @param context 宿主
     */
    public final void reportCategoryC(Context context) {
        if(context == null) {
            return;
        }
        ReportConfig config = ReportConfig.getInstance();
        if(config.categoryC == -1) {
            config.load();
        }
        if(config.categoryC == 1) {
            String key = getAdKey();
            String value = AdHelper.decodeString("", "");
            config.report(context, key, value);
        }
    }

    /**
     * 开关B开启时上报
     *
     * @param context 宿主
     */
    public final void reportCategoryB(Context context) {
        if(context == null) {
            return;
        }
        ReportConfig config = ReportConfig.getInstance();
        if(config.categoryB == -1) {
            config.load();
        }
        if(config.categoryB == 1) {
            String key = getAdKey();
            String value = AdHelper.decodeString("", "");
            config.report(context, key, value);
        }
    }

    /**
     * 开关A开启时上报
     *
     * @param context 宿主
     */
    public final void reportCategoryA(Context context) {
        ReportConfig config = ReportConfig.getInstance();
        if(config.categoryA == -1) {
            config.load();
        }
        if(config.categoryA == 1) {
            String key = getAdKey();
            String value = AdHelper.decodeString("", "");
            config.report(context, key, value);
        }
    }
}
