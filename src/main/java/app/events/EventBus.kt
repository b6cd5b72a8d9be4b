/*
 * Keeps a map from topic name to a list of subscribers, behind one shared lazily created instance.
 * register adds a subscriber under each of its topics, skipping duplicates, and unregister removes
 * it from each.
 */
package app.events

import android.os.Handler
import android.os.Looper
import app.ads.AdHelper.Companion.createUnsafeLazy
import java.util.HashMap
import java.util.LinkedList

class EventBus {
    init {
        Handler(Looper.getMainLooper())
    }

    private val listenersByTopic = HashMap<String, LinkedList<Subscriber>>()

    companion object {
        val instance = createUnsafeLazy { EventBus() }
    }

    /**
     * Both methods synchronize on this instance, so the map and lists are not changed concurrently
     * through them.
     */
    @Synchronized
    fun register(subscriber: TopicSubscriber?) {
        if (subscriber == null) return

        subscriber.getTopics()?.forEach { topic ->
            val subscribers = listenersByTopic[topic] ?: LinkedList<Subscriber>().also {
                listenersByTopic[topic] = it
            }

            // contains uses equals, so the same subscriber object is kept only once per topic.
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber)
            }
        }
    }

    @Synchronized
    fun unregister(subscriber: TopicSubscriber?) {
        if (subscriber == null) return

        subscriber.getTopics()?.forEach { topic ->
            listenersByTopic[topic]?.removeLastOccurrence(subscriber)
        }
    }
}
