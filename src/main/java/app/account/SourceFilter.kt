package app.account

/** A mediation unit that needs its app id: the app id and the unit id (UnitPair in StartupAdTask). */
class SourceFilter(@JvmField val appId: String?, @JvmField val unitId: String?)
