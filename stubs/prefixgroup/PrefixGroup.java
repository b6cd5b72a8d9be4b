// Stand-in for the adapter class names of an ad network whose adapters are not part of this build (AppUtils.collectFontsByPrefix looks them up); empty, so no waterfall entry matches them; called members only.
package prefixgroup;

public final class PrefixGroup {
    public static final String PRIMARY = "";
    public static final String SECONDARY = "";
}
