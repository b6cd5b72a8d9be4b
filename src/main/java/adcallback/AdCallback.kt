package adcallback

/**
 * What ads2.AdController reports to the screen that asked for an ad, in the ad chain's shifted naming: onAdUnavailable
 * once the ad has been watched and closed (also when purchased or after the 40 s wait), onAdDismissed when every load failed.
 */
interface AdCallback {
    fun onAdShown()
    fun onAdUnavailable()
    fun onAdDismissed()
}
