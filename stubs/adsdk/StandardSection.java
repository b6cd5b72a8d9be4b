// Stand-in for an ad SDK (myTarget) internal: the standard ad section; called members only.
package adsdk;

public class StandardSection extends AdSection {
}
