/*
 * Shows a modal progress dialog built in code, then closes it itself after maxValue milliseconds
 * and calls dismissListener; a caller sets maxValue and the listener before calling show.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The short "loading" dialog shown before a full-screen ad: it counts down maxValue milliseconds, tells its
 * dismissListener and closes.
 */
public class LoadingDialog extends Dialog {
    public interface DialogDismissListener {
        void onDismiss();
    }

    public int maxValue;
    public DialogDismissListener dismissListener;
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread whichever thread calls
     * show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Activity activity, int theme) {
        super(activity, theme);
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, so the spacing is not scaled for screen density.
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(activity));
        TextView label = new TextView(activity);
        label.setText("Loading…");
        label.setPadding(32, 0, 0, 0);
        content.addView(label);
        setContentView(content);
    }

    @Override
    public void show() {
        super.show();
        // The timer starts on each show; a negative maxValue is clamped to 0, and if the dialog is
        // already closed when it fires, nothing happens and the listener is not called.
        handler.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        }, Math.max(0, maxValue));
    }
}
