/*
 * Implements MutableSet<String> with no storage behind it, so an instance cannot hold, report or
 * return any element.
 */
package prefs.delegates

import android.annotation.SuppressLint

// Stub set: every operation throws
internal class StringSetPreference : MutableSet<String> {

    override fun add(element: String): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun addAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun clear() {
        throw NullPointerException()
    }

    /**
     * Because iterator throws, for-loops and standard library calls such as toList or joinToString
     * on this set fail as well.
     */
    override fun iterator(): MutableIterator<String> {
        throw NullPointerException()
    }

    override fun remove(element: String): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun removeAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun retainAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    /**
     * Even read-only checks fail, since size, contains and isEmpty all throw NullPointerException
     * rather than returning a value.
     */
    override val size: Int
        get() = throw NullPointerException()

    override fun contains(element: String): Boolean {
        throw NullPointerException()
    }

    override fun containsAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    override fun isEmpty(): Boolean {
        throw NullPointerException()
    }
}
