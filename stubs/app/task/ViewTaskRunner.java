// Stand-in for the Pudding notice library's end-of-fade step under a readable placeholder name (UI library no registry serves).
package app.task;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ViewTaskRunner implements Runnable {
    private final View view;

    public ViewTaskRunner(int kind, View view, Activity activity) {
        this.view = view;
    }

    /** Removes the faded-out notice view from its parent. */
    public void run() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
