// Stand-in for an ad SDK (myTarget) internal: a section of an ad response; called members only.
package adsdk;

public class AdSection {
}
