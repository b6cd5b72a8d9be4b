/*
 * Holds the second splash layout's views: the same two images as the first splash plus a logo
 * image, and no progress bar.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import dalledor.level.leveltool.leveler.R;

/** The views of splash_new. */
public final class SplashNewBinding {
    public final View root;
    public final ImageView ivSunloop;
    public final ImageView ivCloudSplash;
    public final ImageView ivFlLogo;

    private SplashNewBinding(View root, ImageView ivSunloop, ImageView ivCloudSplash, ImageView ivFlLogo) {
        this.root = root;
        this.ivSunloop = ivSunloop;
        this.ivCloudSplash = ivCloudSplash;
        this.ivFlLogo = ivFlLogo;
    }

    /**
     * Each call looks the ids up again under root and builds a new binding.
     */
    public static SplashNewBinding bind(View root) {
        return new SplashNewBinding(root, root.findViewById(R.id.iv_sunloop), root.findViewById(R.id.iv_cloud_splash),
                root.findViewById(R.id.iv_fl_logo));
    }
}
