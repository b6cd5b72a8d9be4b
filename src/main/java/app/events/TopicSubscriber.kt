/*
 * Wraps a subscriber and copies its topic array reference once, at construction.
 */
package app.events

import java.lang.ref.WeakReference

class TopicSubscriber(subscriber: Subscriber) : Subscriber {

    init {
        WeakReference(subscriber)
    }

    private val topics: Array<String> = subscriber.getTopics()

    override fun getTopics(): Array<String> {
        return topics
    }
}
