// Stand-in for the Material transition internal that animates nothing; called members only.
package animation;

import target.AnimationHolder;
import transition.ViewAnimationListener;

public final class EmptyAnimation implements ViewAnimationListener {
    public static final EmptyAnimation instance = new EmptyAnimation();

    @Override
    public boolean animateViewIn(Object target, AnimationHolder holder) {
        return false;
    }
}
