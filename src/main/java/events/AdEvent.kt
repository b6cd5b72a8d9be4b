package events

/** The event an [AdEventListener] is told about. */
class AdEvent
