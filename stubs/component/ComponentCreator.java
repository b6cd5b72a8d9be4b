// Stand-in for a Firebase components internal (ComponentFactory); called members only.
package component;

public interface ComponentCreator {
    Object create(ComponentLookup container);
}
