/*
 * Extends the consent base with a show that reports through ResultListener. It also adds a helper
 * that builds a non-cancelable LoadingDialog whose maxValue is a timeout read from config JSON or
 * a forced limit.
 */
package app.consent;

import config.AppConfig;
import dialog.LoadingDialog;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带有时长弹窗的基类
 */
public abstract class DialogConsentBase extends ConsentBase {
    /**
     * When forced is true and limit is positive, limit replaces any configured timeout; the
     * default -1 applies no override.
     */
    public boolean forced = false;
    public int limit = -1;

    /**
     * 加载同意界面
     *
     * @param activity 宿主
     * @param resultListener 结果监听
     */
    public abstract void show(Activity activity,
            ResultListener resultListener);

    public abstract boolean isLoaded();

    /**
     * 回调结果监听器
     */
    public interface ResultListener {
        void onResult(boolean canRequest);
    }

    /**
     * 从配置JSON中读取key对应的时长, 大于0时返回弹窗, 否则返回null
     */
    public final LoadingDialog buildTimeoutDialog(Activity activity, String key,
            String name, String slashKey) {
        // Stays 0 when the key is empty, the JSON is empty or unparsable, or the key is absent, so
        // no dialog is built unless a forced limit applies.
        int timeout = 0;
        try {
            if (!TextUtils.isEmpty(key)) {
                String json;
                if (!TextUtils.isEmpty(slashKey)) {
                    json = AppConfig.getConfigJson(activity,
                            slashKey, name);
                } else {
                    json = AppConfig.getConfigJson(activity,
                            null, name);
                }
                if(!TextUtils.isEmpty(json)) {
                    JSONObject object = new JSONObject(json);
                    timeout = object.optInt(key, 0);
                }
            }
        } catch (JSONException ignore) { ignore.printStackTrace(); }
        // Example: config {"k":3} with key "k" gives 3; with forced set and limit 5 the result is
        // 5 instead.
        if(forced && limit > 0) {
            timeout = limit;
        }
        if(timeout > 0) {
            LoadingDialog dialog = new LoadingDialog(activity, 2131886082);
            dialog.maxValue = 1000;
            // Both cancel routes are disabled, so back presses and outside taps cannot close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.maxValue = timeout;
            return dialog;
        }
        return null;
    }
}
