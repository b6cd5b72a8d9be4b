package strings;

import app.ads.AdHelper;

/**
 * The hidden-string lookup under the name the admob adapters use: AdHelper.decodeString.
 */
public final class StringDecoder {
    public static String decode(String data, String key) {
        return AdHelper.decodeString(data, key);
    }
}
