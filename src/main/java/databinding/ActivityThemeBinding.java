/*
 * Holds the theme screen's views, found by id once in bind; ThemeActivity checks one of the three
 * radio buttons to show the saved mode and sets the apply button's click listener.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import dalledor.level.leveltool.leveler.R;

/** The views of activity_theme. */
public final class ActivityThemeBinding {
    public final View root;
    public final RadioButton lightOption;
    public final RadioButton darkOption;
    public final RadioButton autoOption;
    public final Button applyButton;

    private ActivityThemeBinding(View root, RadioButton lightOption, RadioButton darkOption, RadioButton autoOption,
            Button applyButton) {
        this.root = root;
        this.lightOption = lightOption;
        this.darkOption = darkOption;
        this.autoOption = autoOption;
        this.applyButton = applyButton;
    }

    /**
     * Each field is whatever findViewById returns under root, so an id missing from the inflated
     * layout leaves that field null instead of failing here.
     */
    public static ActivityThemeBinding bind(View root) {
        return new ActivityThemeBinding(root, root.findViewById(R.id.theme_light), root.findViewById(R.id.theme_dark),
                root.findViewById(R.id.theme_auto), root.findViewById(R.id.theme_apply));
    }
}
