/*
 * Wraps an image callback as a Runnable whose run reports a load failure; ImageUtils posts it to
 * the UI thread.
 */
package app.install;

public final class ImageFailureRunnable implements Runnable {

    public final ImageUtils.ImageCallback imgCallback;

    public ImageFailureRunnable(ImageUtils.ImageCallback callback) {
        imgCallback = callback;
    }

    @Override
    public void run() {
        imgCallback.onLoadFailed();
    }
}
