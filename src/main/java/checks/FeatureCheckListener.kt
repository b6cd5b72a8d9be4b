package checks

/** Told whether a billing feature is supported: null when it is, else the error. */
interface FeatureCheckListener {
    fun onFeatureChecked(error: String?)
}
