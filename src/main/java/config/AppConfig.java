package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import app.ads.AdHelper;
import core.ContextHolder;

/**
 * The app's settings store and its remote configuration. The configuration is one JSON object that the download service
 * fetches from the server (app.install.StatsReporter) and keeps in the settings (CONFIG_KEY); a section of it is
 * either the top level or the object under a section key. Prefs, preferences and getPrefs are one store; readConfig,
 * load and getConfigJson(Context) are one read; getInt, getConfigInt and readInt one lookup.
 */
public final class AppConfig {

    private static final String PREFS_NAME = "app_config";
    private static final String CONFIG_KEY = "remote_config";
    private static final String SHOWN_PREFIX = "house_ad_shown_";

    private AppConfig() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences prefs(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    public static String readConfig(Context context) {
        return getPrefs(context).getString(CONFIG_KEY, "");
    }

    /** Keeps the configuration that the server answered. */
    public static void saveConfig(Context context, String config) {
        getPrefs(context).edit().putString(CONFIG_KEY, config).apply();
    }

    public static String load(Context context) {
        return readConfig(context);
    }

    public static String getConfigJson(Context context) {
        return readConfig(context);
    }

    private static JSONObject section(Context context, String sectionKey) {
        try {
            JSONObject root = new JSONObject(readConfig(context));
            if (TextUtils.isEmpty(sectionKey)) {
                return root;
            }
            JSONObject section = root.optJSONObject(sectionKey);
            return section != null ? section : new JSONObject(root.optString(sectionKey, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The value under name in the section, as JSON text ("" when missing). */
    public static String getConfigJson(Context context, String sectionKey, String name) {
        return section(context, sectionKey).optString(name, "");
    }

    public static int getInt(Context context, String sectionKey, String name, int defaultValue) {
        return section(context, sectionKey).optInt(name, defaultValue);
    }

    public static int getConfigInt(Context context, String sectionKey, String name, int defaultValue) {
        return getInt(context, sectionKey, name, defaultValue);
    }

    public static int readInt(Context context, String sectionKey, String name, int defaultValue) {
        return getInt(context, sectionKey, name, defaultValue);
    }

    public static boolean getBoolean(Context context, String name, boolean defaultValue) {
        return section(context, null).optBoolean(name, defaultValue);
    }

    public static String getString(String name, String defaultValue) {
        return section(ContextHolder.getAppContext(), null).optString(name, defaultValue);
    }

    /** How often the house ad of this package was shown. */
    public static int getCount(Context context, String packageName) {
        return getPrefs(context).getInt(SHOWN_PREFIX + packageName, 0);
    }

    public static void record(Context context, String packageName) {
        getPrefs(context).edit().putInt(SHOWN_PREFIX + packageName, getCount(context, packageName) + 1).apply();
    }

    /** Whether the configuration leaves this package out of the house ads. */
    public static boolean isExcluded(Context context, String packageName) {
        return !TextUtils.isEmpty(packageName) && getConfigJson(context, null, AdHelper.decodeString("", "")).contains(packageName);
    }

    public static void setCounter(Context context, int count) {
        getPrefs(context).edit().putInt(AdHelper.decodeString("", ""), count).apply();
    }

    public static String getFileDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getServerUrl(Context context) {
        return getConfigJson(context, null, AdHelper.decodeString("", ""));
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmpty(String text) {
        return isBlank(text);
    }
}
