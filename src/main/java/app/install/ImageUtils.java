/*
 * Image helpers used by the loader: one posts failure to the UI thread, and one scales a bitmap
 * into a new ARGB_8888 copy. ImageCallback is the contract that both success and failure are
 * delivered through.
 */
package app.install;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public final class ImageUtils {

    /**
     * 在UI线程通知回调失败，activity为空时不通知.
     */
    public static void notifyFailure(Activity activity, ImageCallback imgCallback) {
        if (activity != null) {
            activity.runOnUiThread(new ImageFailureRunnable(imgCallback));
        }
    }

    /**
     * 缩放图片
     * @param bitmap 原图
     * @param sx X轴缩放比例
     * @param sy Y轴缩放比例
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, float sx, float sy) {
        // Target size is truncated toward zero, so a width of 1 at scale 0.4 gives 0, which
        // createBitmap rejects with IllegalArgumentException; both attempts then fail and null is
        // returned.
        final int width = (int) (bitmap.getWidth() * sx);
        final int height = (int) (bitmap.getHeight() * sy);
        boolean preException = false;
        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch(NullPointerException e) {
            preException = true;
            e.printStackTrace();
        } catch(IllegalArgumentException e) {
            preException = true;
            e.printStackTrace();
        }
        if( (newBitmap == null) || preException) {
            // After a failed first allocation, garbage collection is requested twice and the same
            // allocation is tried once more.
            System.gc();
            System.gc();
            try {
                newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch(NullPointerException e) {
                e.printStackTrace();
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            if(newBitmap == null) {
                return null;
            }
        }
        final Canvas canvas = new Canvas(newBitmap);
        // The draw filter and the paint both request anti-aliasing and bitmap filtering for
        // smoother scaled output.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, matrix, paint);
        // The source is recycled after drawing, so callers must not use it once a non-null result
        // is returned.
        bitmap.recycle();
        return newBitmap;
    }

    public interface ImageCallback {
        /**
         * 异步加载图片完成后调用该函数
         * @param bitmap 加载完成后的bitmap
         */
        void onImageLoaded(Bitmap bitmap);

        /**
         * 失败回调函数
         */
        void onLoadFailed();
    }
}
