// Stand-in for a myTarget SDK insets helper (obfuscated, given this name by the decompiler): sizes the four
// backdrop views of MyTargetActivity's SystemBarLayout to the system bars and keeps the ad content inside them.
package insets;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.my.target.common.MyTargetActivity;

public class SystemBarInsetsHandler {
    private final MyTargetActivity.SystemBarLayout layout;
    private final View content;

    public SystemBarInsetsHandler(MyTargetActivity.SystemBarLayout layout, View content) {
        this.layout = layout;
        this.content = content;
    }

    public WindowInsets apply(View view, WindowInsets windowInsets) {
        Insets bars = windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
        size(layout.topView, -1, bars.top);
        size(layout.bottomView, -1, bars.bottom);
        size(layout.startView, bars.left, -1);
        size(layout.endView, bars.right, -1);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.setMargins(bars.left, bars.top, bars.right, bars.bottom);
        content.setLayoutParams(params);
        return WindowInsets.CONSUMED;
    }

    private static void size(View bar, int width, int height) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.width = width;
        params.height = height;
        bar.setLayoutParams(params);
    }
}
