/*
 * Supplies the ConsentBase ad key by appending ConsentBase.lastFiveChars(null) to a fixed string;
 * the results computed in the static block are discarded.
 */
package ads.provider;

import app.ads.AdHelper;
import app.consent.ConsentBase;

public final class SdkInfoProvider extends ConsentBase {

    static {
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
    }

    @Override
    public String getAdKey() {
        return AdHelper.decodeString("", "") + ConsentBase.lastFiveChars(null);
    }
}
