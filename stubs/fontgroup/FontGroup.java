// Stand-in for the adapter class names of an ad network whose adapters are not part of this build (the rule collectors in app.core.AppUtils look them up); empty, so no waterfall entry matches them; called members only.
package fontgroup;

public final class FontGroup {
    public static final String NAME_PRIMARY = "";
    public static final String NAME_SECONDARY = "";
    public static final String STYLE_A = "";
    public static final String STYLE_B = "";
    public static final String STYLE_C = "";
}
