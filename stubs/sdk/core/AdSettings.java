// Stand-in for the native-ad SDK's load settings sdk.core.AdSettings (media type, options.format).
package sdk.core;

public class AdSettings {
    public int mediaType;
    public final Options options = new Options();

    public static class Options {
        public int format;
    }
}
