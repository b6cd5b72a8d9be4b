// Stand-in for the Material transition internal that builds the enter animation of a view; called members only.
package animation;

import transition.ViewAnimationListener;

public interface AnimationFactory {
    ViewAnimationListener build(boolean initiator, boolean bypassSession);
}
