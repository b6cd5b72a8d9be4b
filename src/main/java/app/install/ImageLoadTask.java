/*
 * Downloads one image over HTTP on the calling thread, scales it to the native ad icon size and
 * delivers it to an ImageCallback on the activity's UI thread. A temporary redirect starts a fresh
 * task on a new thread for the target URL, and this one then ends. Each failure path goes through
 * ImageUtils.notifyFailure, which does nothing when the activity is null.
 */
package app.install;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ads.AdHelper;
import dalledor.level.leveltool.leveler.R;

/**
 * 图片加载异步任务
 */
public final class ImageLoadTask implements Runnable {

    public final String imageUrl;
    public final Activity activity;
    public final ImageUtils.ImageCallback callback;
    public ImageLoadTask(String url, Activity activity, ImageUtils.ImageCallback callback) {
        this.imageUrl = url;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream input = null;
        final String imgUrl = imageUrl;
        final ImageUtils.ImageCallback imgCallback = callback;
        final Activity currentActivity = activity;
        try {
            URL url = new URL(imgUrl);
            // 通过远程地址获取connection，此处没有使用缓存
            connection = (HttpURLConnection) url.openConnection();
            // 设置为连接超时时间,单位:毫秒
            connection.setConnectTimeout(10000);
            // 设置读取数据的超时时间,单位:毫秒
            connection.setReadTimeout(30000);
            // 设置请求方式
            connection.setRequestMethod(AdHelper.decodeString("", ""));
            int responseCode = connection.getResponseCode();
            // Any code other than 200 or 302 is reported as a failure without reading the body.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // 响应码为302时手动处理重定向
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    String redirectUrl = connection.getHeaderField(AdHelper.decodeString("", ""));
                    // 重定向地址不为空且与原地址不同
                    if (!TextUtils.isEmpty(redirectUrl) && !redirectUrl.equals(imgUrl)) {
                        // The new task opens its own connection; this one disconnects and ends
                        // without waiting for it.
                        new Thread(new ImageLoadTask(redirectUrl, currentActivity, imgCallback)).start();
                    } else {
                        ImageUtils.notifyFailure(currentActivity, imgCallback);
                    }
                } else {
                    ImageUtils.notifyFailure(currentActivity, imgCallback);
                }
            } else {
                // 读取响应数据流并解码为bitmap
                input = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                // A null result means the stream could not be decoded; a zero width would also
                // make the scale below a division by zero.
                boolean invalidBit = (bitmap == null) || bitmap.isRecycled() || (bitmap.getWidth() == 0) || (bitmap.getHeight() == 0);
                if (invalidBit) {
                    ImageUtils.notifyFailure(currentActivity, imgCallback);
                } else {
                    // 按资源中定义的尺寸与图片宽度之比等比缩放
                    float scale = currentActivity.getResources().getDimension(R.dimen.native_ad_icon_size) / bitmap.getWidth();
                    // Example: an icon dimension of 96 px and a 192 x 128 image give scale 0.5 and
                    // a 96 x 64 bitmap; scaleBitmap recycles the source only when it succeeds.
                    final Bitmap scaled = ImageUtils.scaleBitmap(bitmap, scale, scale);
                    invalidBit = (scaled == null) || scaled.isRecycled();
                    if (invalidBit) {
                        ImageUtils.notifyFailure(currentActivity, imgCallback);
                    } else {
                        // Decoding and scaling happen on the calling thread; only the callback is
                        // posted to the UI thread, and a null callback is skipped there.
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (imgCallback != null) {
                                    imgCallback.onImageLoaded(scaled);
                                }
                            }
                        });
                    }
                }
            }
            // Reached only when no exception occurred; the input stream is closed in finally
            // either way.
            connection.disconnect();
        } catch (Throwable e) {
            // Catching Throwable turns Errors as well as exceptions into a failure callback.
            e.printStackTrace();
            // 请求出现异常
            ImageUtils.notifyFailure(currentActivity, imgCallback);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
