// Stand-in for a Firebase components internal: the qualified type a component is registered under; called members only.
package component;

public class ComponentKey {
}
