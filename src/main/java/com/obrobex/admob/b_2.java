package com.obrobex.admob;

/**
 * The AdMob app-open adapter's class name, as OpenAd reads it.
 */
public final class b_2 {

    public static final String f = AdMobManager.appOpenClassName;

    private b_2() {
    }
}
