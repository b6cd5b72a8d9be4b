package ltd.sd.decode;

/**
 * The app's native string decoder. Its native library is not part of this build, so nativeLoaded stays false and
 * AdHelper.decodeString returns its input: there is no working decoder here.
 */
public final class Decoder {

    public static boolean nativeLoaded = false;

    private Decoder() {
    }

    public static native byte[] decodeBytesNative(String data, String key);
}
