package ads.provider;

import app.ads.AdHelper;
import app.consent.ConsentBase;
import app.consent.SdkInfoBase;

public final class SdkInfoProvider extends SdkInfoBase {

    static {
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
        AdHelper.decodeString("", "");
    }

    @Override
    public String getDescription() {
        return AdHelper.decodeString("", "") + ConsentBase.lastFiveChars(null);
    }
}
