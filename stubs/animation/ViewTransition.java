// Stand-in for the Material transition internal; AnimationSource is what a transition takes its animations from; called members only.
package animation;

public class ViewTransition {
    public interface AnimationSource {
    }
}
