package adcallback

/**
 * What ads2.AdController reports to the screen that asked for an ad.
 */
interface AdCallback {
    fun onAdShown()
    fun onAdUnavailable()
    fun onAdDismissed()
}
