/*
 * Builds an ad key from one StringDecoder.decode result followed by whatever
 * ConsentBase.lastFiveChars returns for null; loading the class also runs eight decode calls whose
 * results are discarded.
 */
package com.obrobex.admob;

import app.consent.ConsentBase;
import strings.StringDecoder;

public final class AdmobPlatformInfo extends ConsentBase {

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }


    @Override
    public final String getAdKey() {
        return StringDecoder.decode("", "") + ConsentBase.lastFiveChars(null);
    }
}
