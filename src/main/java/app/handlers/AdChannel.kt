package app.handlers

import ads.AdsSetup

/** Ad-manager adapter classes that RuleUtils looks up in a waterfall by class name (AdMob's are AdHelper's). */
object AdChannel {
    @JvmField
    val FULLSCREEN: String = AdsSetup.interstitialAdClassName

    @JvmField
    val REWARDED: String = AdsSetup.rewardedAdClassName
}
