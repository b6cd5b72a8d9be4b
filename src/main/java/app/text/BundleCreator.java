package app.text;

/**
 * Builds an adapter's description: the builder's text followed by the ad unit id. build and appendAndBuild are one call.
 */
public final class BundleCreator {

    private BundleCreator() {
    }

    public static String build(String id, StringBuilder builder) {
        return builder.append(id).toString();
    }

    public static String appendAndBuild(String id, StringBuilder builder) {
        return build(id, builder);
    }
}
