/*
 * Builds a JSON report of device and app details, posts it over HTTPS to the server URL from
 * AppConfig and returns the response body as text. fetchConfig gathers the screen size and version
 * code, calls buildPayload, writes the result to the connection and reads the reply only on HTTP
 * 200. The JSON field names come from the keys array. Extra fields are added only when a stored
 * channel flag equals 3.
 */
package app.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import ltd.sd.common.core.service.DownloadService;

import config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdHelper;

public final class StatsReporter {

    /**
     * Eleven JSON field names, indexed 0 to 10 in the order buildPayload uses them.
     */
    public final String[] keys = { AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), AdHelper.decodeString("", ""),
            AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), AdHelper.decodeString("", ""), AdHelper.decodeString("", ""),
            AdHelper.decodeString("", ""), AdHelper.decodeString("", "") };

    public final DownloadService service;

    public StatsReporter(DownloadService service) {
        this.service = service;
        // Field initializers run before this body, so the value assigned at the declaration below
        // is always replaced by the service's package name.
        this.mPackageName = service.getPackageName();
    }

    public String mPackageName = AdHelper.decodeString("", "");

    public final String buildPayload(int versionCode, String resolution) {
        final String[] keys = this.keys;
        final JSONObject payload = new JSONObject();
        final Context context = service;
        // The flag defaults to 2 when absent; it selects the optional fields and is also written
        // into the request prefix.
        int channelFlag = AppConfig.getPreferences(context).getInt(AdHelper.decodeString("", ""), 2);
        try {
            payload.put(keys[0], Locale.getDefault().getCountry());
            String date =
                new SimpleDateFormat(AdHelper.decodeString("", ""), Locale.ENGLISH).format(System.currentTimeMillis());
            // When the formatted time begins with either prefix, every occurrence of that prefix
            // is replaced, not just the leading one; the second check runs only if the first
            // fails.
            if (date.startsWith(AdHelper.decodeString("", ""))) {
                date = date.replace(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""));
            } else if (date.startsWith(AdHelper.decodeString("", ""))) {
                date = date.replace(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""));
            }
            payload.put(keys[1], date);
            payload.put(keys[2], Locale.getDefault().getLanguage());
            payload.put(keys[3], 0);
            payload.put(keys[4], resolution);
            payload.put(keys[5], versionCode);
            payload.put(keys[6], Build.VERSION.SDK_INT);
            payload.put(keys[7], mPackageName);
            payload.put(keys[8], context.getResources().getDisplayMetrics().density);
            if (channelFlag == 3) {
                // Concatenating with an empty string turns a null manufacturer into the text null
                // instead of throwing.
                payload.put(keys[9], ("" + Build.MANUFACTURER).toLowerCase());
                payload.put(keys[10], AppConfig.getPreferences(context).getString(AdHelper.decodeString("", ""), ""));
            }
        } catch (JSONException e) {
            // A JSONException leaves the fields added so far in the payload, which is still
            // returned.
            e.printStackTrace();
        }
        final String jsonStr = payload.toString();
        // The result is a fixed prefix followed by the flag, a separator and the JSON, for example
        // prefix + 3 + separator + {...}.
        return new StringBuffer().append(AdHelper.decodeString("", "") + channelFlag)
                .append(AdHelper.decodeString("", "")).append(jsonStr).toString();
    }

    public final String fetchConfig() {
        String data = "";
        HttpsURLConnection connection = null;
        InputStreamReader inputStreamReader = null;
        OutputStream out = null;
        int responseCode = 0;
        try {
            final URL url = new URL(AppConfig.getServerUrl(service));
            connection = (HttpsURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod(AdHelper.decodeString("", ""));
            connection.setRequestProperty(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""));
            connection.setRequestProperty(AdHelper.decodeString("", ""), AdHelper.decodeString("", ""));
            DisplayMetrics displayMetrics = service.getResources().getDisplayMetrics();
            // The resolution text is the width, a separator, then the height, in pixels as
            // reported by the display metrics.
            String resolution = (displayMetrics.widthPixels) + AdHelper.decodeString("", "") + displayMetrics.heightPixels;
            PackageInfo packageInfo =
                    service.getPackageManager().getPackageInfo(service.getPackageName(), 0);
            String payload = buildPayload(packageInfo.versionCode, resolution);
            if (payload == null) {
                return data;
            }
            out = connection.getOutputStream();
            // The bytes are encoded with the platform default charset.
            out.write(payload.getBytes());
            responseCode = connection.getResponseCode();
            // 服务器返回正常
            if (HttpsURLConnection.HTTP_OK == responseCode) {
                inputStreamReader = new InputStreamReader(connection.getInputStream());
                // Reads the body in chunks of up to 8192 chars until the end of the stream; a
                // non-200 response leaves data empty.
                char[] chars = new char[8 * 1024];
                int readbytes;
                StringBuffer stringBuffer = new StringBuffer();
                while ((readbytes = inputStreamReader.read(chars)) != -1) {
                    stringBuffer.append(chars, 0, readbytes);
                }
                data = stringBuffer.toString();
            }
        } catch (Exception e) {
            // Exceptions and Errors are both caught, so a failure of any kind returns the empty
            // string.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
