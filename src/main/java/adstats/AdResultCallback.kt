package adstats

/** What is told whether a full-screen ad was shown (ads2.AdActionCallback is one). */
typealias AdResultCallback = (Any?) -> Any?
