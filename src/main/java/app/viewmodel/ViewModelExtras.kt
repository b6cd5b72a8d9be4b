package app.viewmodel

class ViewModelExtras : AnalyticsLogger {
    /**
     * Creates an instance of [ViewModelExtras]
     */
    constructor() : this(AnalyticsLogger.Empty)

    /**
     * Creates an instance of [ViewModelExtras]
     */
    constructor(initialExtras: AnalyticsLogger) {
        this.map.putAll(initialExtras.map)
    }
}
