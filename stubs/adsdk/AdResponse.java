// Stand-in for an ad SDK (myTarget) internal: a parsed ad response; called members only.
package adsdk;

public class AdResponse {
}
