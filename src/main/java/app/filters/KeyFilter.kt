package app.filters

/**
 * One ad unit of a waterfall spec: its id (hidden in the config) and load level. OrderFilter, FlagFilter,
 * PlacementFilter and the units of StartupAdTask are this class under other names.
 */
class KeyFilter(@JvmField val id: String?, @JvmField val level: Int)
