package ads2

/** Creates the main-screen banner's [AdHolder] for its lazy factory. */
class AdHolderInitializer(val kind: Int) : () -> AdHolder {
    override fun invoke(): AdHolder = AdHolder()
}
