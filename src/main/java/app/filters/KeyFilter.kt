package app.filters

/**
 * One ad unit of a waterfall spec: its id (hidden in the config) and load level.
 */
class KeyFilter(@JvmField val id: String?, @JvmField val level: Int)
