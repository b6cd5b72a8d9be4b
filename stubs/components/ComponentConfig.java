// Stand-in for a library internal: the configuration a lazily built component holder is made from; called members only.
package components;

public class ComponentConfig {
}
