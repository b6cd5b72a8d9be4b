// Stand-in for an ad SDK (myTarget) internal: what receives a loaded section; called members only.
package sectionhandler;

import adsdk.AdResponse;
import adsdk.StandardSection;

public interface SectionHandler {
    void handle(StandardSection section, AdResponse response);
}
