package adconfig

/** Options for the waterfall entries built from a config: the layout of native ads (0 = the adapter's own). */
class AdConfig {
    @JvmField
    var layoutId: Int = 0
}
