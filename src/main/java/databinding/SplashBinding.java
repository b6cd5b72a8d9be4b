/*
 * Holds the splash layout's progress bar and two image views, each found by id under the root that
 * bind receives.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dalledor.level.leveltool.leveler.R;

/** The views of splash. */
public final class SplashBinding {
    public final View root;
    public final ProgressBar progressbar;
    public final ImageView ivSunloop;
    public final ImageView ivCloudSplash;

    private SplashBinding(View root, ProgressBar progressbar, ImageView ivSunloop, ImageView ivCloudSplash) {
        this.root = root;
        this.progressbar = progressbar;
        this.ivSunloop = ivSunloop;
        this.ivCloudSplash = ivCloudSplash;
    }

    /**
     * The lookups run once, here; an id absent from the inflated layout gives a null field, which
     * callers have to allow for.
     */
    public static SplashBinding bind(View root) {
        return new SplashBinding(root, root.findViewById(R.id.progressbar), root.findViewById(R.id.iv_sunloop),
                root.findViewById(R.id.iv_cloud_splash));
    }
}
