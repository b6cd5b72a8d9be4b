/*
 * Wraps the settings layout's root view; bind only stores the given view and looks up nothing.
 */
package databinding;

import android.view.View;

/** The views of setting. */
public final class SettingBinding {
    public final View root;

    private SettingBinding(View root) {
        this.root = root;
    }

    public static SettingBinding bind(View root) {
        return new SettingBinding(root);
    }
}
