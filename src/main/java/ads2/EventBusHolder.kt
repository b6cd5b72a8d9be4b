package ads2

import org.greenrobot.eventbus.EventBus

/** The app's event bus. */
object EventBusHolder {
    object Bus {
        @JvmStatic
        fun get(): EventBus = EventBus.getDefault()
    }
}
