// Stand-in for a Firebase components internal (ComponentContainer): looks up other components; called members only.
package component;

public interface ComponentLookup {
}
