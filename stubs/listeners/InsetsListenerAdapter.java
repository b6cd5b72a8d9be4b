// Stand-in for a myTarget SDK listener (obfuscated, given this name by the decompiler): hands window insets to a
// SystemBarInsetsHandler.
package listeners;

import android.view.View;
import android.view.WindowInsets;

import insets.SystemBarInsetsHandler;

public class InsetsListenerAdapter implements View.OnApplyWindowInsetsListener {
    private final SystemBarInsetsHandler handler;

    public InsetsListenerAdapter(SystemBarInsetsHandler handler) {
        this.handler = handler;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return handler.apply(view, insets);
    }
}
