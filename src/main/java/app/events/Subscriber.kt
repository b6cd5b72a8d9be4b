/*
 * Contract for anything that reports the topic names it listens to.
 */
package app.events

interface Subscriber {

    fun getTopics(): Array<String>
}
