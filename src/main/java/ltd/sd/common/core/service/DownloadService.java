/*
 * Restores a set of remote files into the app's file directory. Each start command logs and
 * launches a new thread that runs a RestoreTask with this service as both of its service
 * arguments. A message with what equal to 0 sent to the handler stops the service. The three
 * static restore methods read JSON stored in preferences and map each URL to a local file named by
 * the MD5 hex of that URL. They reuse that file if it exists and otherwise fetch it through
 * downloadToFile, record its absolute path in the entry, and write the JSON back to preferences.
 */
package ltd.sd.common.core.service;

import app.ads.AdHelper;

import restore.RestoreTask;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import config.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.install.Md5Utils;

public class DownloadService extends Service {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service.
     * Messages whose what is not 0 are ignored.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.e(AdHelper.decode("", ""), AdHelper.decode("", ""));
                stopSelf();
            }
        }
    };

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(AdHelper.decode("", ""), AdHelper.decode("", ""));

        synchronized (this) {
            // Every start command spawns a fresh thread, so repeated starts can leave several
            // RestoreTask instances running at the same time.
            new Thread(new RestoreTask(4, this, this, false)).start();
        }
        // Returns the default restart behaviour of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works through start commands.
        return null;
    }

    /**
     * Rebuilds the stored list keeping only entries whose file is already cached or downloads now.
     * For example, with three entries where one file exists, one downloads and one gets HTTP 404,
     * two entries are saved. An entry missing the URL field throws inside the inner try and is
     * dropped as well.
     */
    public static void restoreLocalFiles(DownloadService myServices, DownloadService context) {
        // 恢复本地文件，只保留本地存在或下载成功的条目
        String recentJson = AppConfig.getPrefs(context).getString(AdHelper.decode("", ""), "");
        if (recentJson != null && !recentJson.equals("")) {
            try {
                JSONArray recentArray = new JSONArray(recentJson);
                JSONArray chineseArray = new JSONArray();

                for (int i = 0; i < recentArray.length(); i++) {
                    JSONObject item = recentArray.getJSONObject(i);
                    try {
                        String filePath = item.getString(AdHelper.decode("", ""));
                        // Naming the file by the URL's MD5 maps the same URL to the same file on
                        // every run. An existing file is reused without being downloaded again or
                        // checked.
                        String fileName = Md5Utils.md5Hex(filePath);
                        File localFile = new File(AppConfig.getFileDir(context) + AdHelper.decode("", "") + fileName);
                        if (!localFile.exists()) {
                            // downloadToFile returns null on any failure, including a non-200
                            // response.
                            boolean downloaded = downloadToFile(localFile, filePath) != null;
                            if (downloaded) {
                                item.put(AdHelper.decode("", ""), localFile.getAbsolutePath());
                                chineseArray.put(item);
                            }
                        } else {
                            item.put(AdHelper.decode("", ""), localFile.getAbsolutePath());
                            chineseArray.put(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                String chineseJson = chineseArray.toString();
                if (!chineseJson.equals("")) {
                    // Replaces the stored list with the filtered one under the key from
                    // AdHelper.decode.
                    AppConfig.getPrefs(context).edit().putString(AdHelper.decode("", ""), chineseJson).apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every entry is kept. The two URL fields are handled independently, so a failure on one does
     * not block the other. A field whose download fails keeps its original value.
     */
    public static void restoreLocalFilePairs(DownloadService myServices, DownloadService context) {
        // 恢复本地文件，每个条目的两个地址分别处理
        String recentJson = AppConfig.getPrefs(context).getString(AdHelper.decode("", ""), "");
        if (recentJson != null && !recentJson.equals("")) {
            try {
                JSONArray recentArray = new JSONArray(recentJson);

                for (int i = 0; i < recentArray.length(); i++) {
                    JSONObject item = recentArray.getJSONObject(i);

                    String valueFilePath = item.optString(AdHelper.decode("", ""), "");
                    String gifFilePath = item.optString(AdHelper.decode("", ""), "");
                    String type = item.optString(AdHelper.decode("", ""), "");
                    try {
                        // Skipped when the type or this URL is empty, leaving the entry untouched.
                        if (!(type.equals("") || valueFilePath.equals(""))) {
                            String fileName = Md5Utils.md5Hex(valueFilePath);
                            File localFile = new File(AppConfig.getFileDir(context) + AdHelper.decode("", "") + fileName);
                            if (!localFile.exists()) {
                                boolean downloaded = downloadToFile(localFile, valueFilePath) != null;
                                if (downloaded) {
                                    item.put(AdHelper.decode("", ""), localFile.getAbsolutePath());
                                }
                            } else {
                                item.put(AdHelper.decode("", ""), localFile.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Same steps as the first URL, applied to the second URL field.
                        if (!(type.equals("") || gifFilePath.equals(""))) {
                            String fileName = Md5Utils.md5Hex(gifFilePath);
                            File localFile = new File(AppConfig.getFileDir(context) + AdHelper.decode("", "") + fileName);
                            if (!localFile.exists()) {
                                boolean downloaded = downloadToFile(localFile, gifFilePath) != null;
                                if (downloaded) {
                                    item.put(AdHelper.decode("", ""), localFile.getAbsolutePath());
                                }
                            } else {
                                item.put(AdHelper.decode("", ""), localFile.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The whole array is written back even when no entry changed.
                String chineseJson = recentArray.toString();
                AppConfig.getPrefs(context).edit().putString(AdHelper.decode("", ""), chineseJson).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The stored value is a JSON object whose values are arrays of entries, and each array is
     * rebuilt in place. An entry whose download fails is kept unchanged, while an entry that
     * throws is dropped.
     */
    public static void restoreLocalFilesInGroups(DownloadService myServices, DownloadService context) {
        // 恢复分组下的本地文件
        String packJson = AppConfig.getPrefs(context).getString(AdHelper.decode("", ""), "");
        if (packJson == null || packJson.equals("")) return;
        try {
            JSONObject packObject = new JSONObject(packJson);
            Iterator<String> keys = packObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A value that is not an array throws JSONException, which ends the whole method
                // before anything is saved.
                JSONArray languageArray = packObject.getJSONArray(key);
                JSONArray chineseArray = new JSONArray();

                for (int i = 0; i < languageArray.length(); i++) {
                    try {
                        JSONObject item = languageArray.getJSONObject(i);
                        String filePath = item.getString(AdHelper.decode("", ""));
                        String fileName = Md5Utils.md5Hex(filePath);
                        File localFile = new File(AppConfig.getFileDir(context) + AdHelper.decode("", "") + fileName);
                        if (!localFile.exists()) {
                            boolean downloaded = downloadToFile(localFile, filePath) != null;
                            if (downloaded) {
                                item.put(AdHelper.decode("", ""), localFile.getAbsolutePath());
                            }
                        } else {
                            item.put(AdHelper.decode("", ""), localFile.getAbsolutePath());
                        }
                        // Added whether or not the download succeeded, unlike restoreLocalFiles.
                        chineseArray.put(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                packObject.put(key, chineseArray);
            }
            String packJson1 = packObject.toString();
            AppConfig.getPrefs(context).edit().putString(AdHelper.decode("", ""), packJson1).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 下载到本地文件，成功返回绝对路径，失败返回 null
    public static String downloadToFile(File localFile, String url) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            // These 30-second limits apply to connecting and to each read, so a slow transfer can
            // still take much longer overall.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(AdHelper.decode("", ""));
            // On a non-200 status it returns before touching the file, so callers see no file and
            // try again next time.
            if (connection.getResponseCode() != 200) return null;

            // FileOutputStream truncates the file anyway, so this only makes sure the file exists.
            if (!localFile.exists() || localFile.length() == 0) localFile.createNewFile();
            is = connection.getInputStream();
            fos = new FileOutputStream(localFile);
            byte[] buffer = new byte[8192]; // 8KB 缓冲区
            int bytesRead;
            // Copies the response in 8 KB chunks until read returns -1 at end of stream.
            while ((bytesRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();
            return localFile.getAbsolutePath();
        } catch (Error | Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Deleting a partial file keeps the callers' exists() check meaningful, so a broken
            // download is retried instead of being treated as cached.
            if (localFile.exists()) localFile.delete();
            e.printStackTrace();
        } finally {
            // Runs on both the success and failure paths to release both streams.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception was caught in the try block.
        return null;
    }
}
