package events

/** The response an [AdEventListener] is told about. */
class AdResponse
