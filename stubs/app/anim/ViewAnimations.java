// Stand-in for androidx.core's view-animation helper under a readable placeholder name (its view reference is private in the served artifact).
package app.anim;

import android.view.View;
import java.lang.ref.WeakReference;

public class ViewAnimations {
    /** Starts a view animation on [view]; the animator keeps only a weak reference to it. */
    public static Animator animate(View view) {
        return new Animator(view);
    }

    public static class Animator {
        public final WeakReference<View> viewRef;

        Animator(View view) {
            viewRef = new WeakReference<>(view);
        }

        public Animator alpha(float value) {
            View view = viewRef.get();
            if (view != null) {
                view.animate().alpha(value);
            }
            return this;
        }
    }
}
