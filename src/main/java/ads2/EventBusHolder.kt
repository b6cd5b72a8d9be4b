package ads2

/** The app's event bus. */
object EventBusHolder {
    /** The bus itself: it keeps the objects registered on it. */
    object Bus {
        private val registered = HashSet<Any>()

        @JvmStatic
        fun get(): Bus = this

        @Synchronized
        fun isRegistered(subscriber: Any): Boolean = subscriber in registered

        @Synchronized
        fun register(subscriber: Any) {
            registered.add(subscriber)
        }
    }
}
