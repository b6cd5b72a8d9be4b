package events

/** Receives a failed ad event with its codes (AdHelper ignores it). */
interface AdEventListener {
    fun onAdFailed(z0: AdEvent, i1: Int, i2: Int, i3: Int, s: String)
    fun onAdError(z0: AdResponse, i1: Int, i2: Int, s: String)
}
