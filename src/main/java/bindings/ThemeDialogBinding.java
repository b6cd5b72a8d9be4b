/*
 * Holds direct references to the theme-unlock dialog's views, looked up once by bind under the
 * given root, so callers need not search again.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dalledor.level.leveltool.leveler.R;

/** The views of dialog_theme_unlock. */
public final class ThemeDialogBinding {
    public final View root;
    public final View actionButton;
    public final TextView messageView;
    public final View loadingView;
    public final ProgressBar progressView;
    public final ImageView iconView;
    public final ImageView closeView;

    /**
     * The constructor is private, so bind is the only way to build one.
     */
    private ThemeDialogBinding(View root, View actionButton, TextView messageView, View loadingView,
            ProgressBar progressView, ImageView iconView, ImageView closeView) {
        this.root = root;
        this.actionButton = actionButton;
        this.messageView = messageView;
        this.loadingView = loadingView;
        this.progressView = progressView;
        this.iconView = iconView;
        this.closeView = closeView;
    }

    /**
     * Each view is found by id under root. A missing id leaves that field null, because
     * findViewById returns null and nothing here checks it.
     */
    public static ThemeDialogBinding bind(View root) {
        return new ThemeDialogBinding(root, root.findViewById(R.id.theme_unlock_action),
                root.findViewById(R.id.theme_unlock_message), root.findViewById(R.id.theme_unlock_loading),
                root.findViewById(R.id.theme_unlock_progress), root.findViewById(R.id.theme_unlock_icon),
                root.findViewById(R.id.theme_unlock_close));
    }
}
