package app.rateconfig

/** Settings of the rate dialog, filled by MultiDelegate(enableDebug, activity). */
class RateDialogConfig {
    @JvmField var isRtlLanguage = false
    @JvmField var supportsRtl = false
    @JvmField var debugEnabled = false
    @JvmField var appName = ""
    @JvmField var storeUrl = ""
}
