package common

/** A count kept with the analytics log. */
class Counter(@JvmField var count: Int)
