// Stand-in for a library internal: holds the component built from its configuration; called members only.
package wrappers;

import components.ComponentConfig;

public class ComponentHolder {
    public final ComponentConfig config;

    public ComponentHolder(ComponentConfig config) {
        this.config = config;
    }
}
