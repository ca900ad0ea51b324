package sylevik

/**
 * Simple interface of a lightweight Queue.
 */
interface Queue<T> {
    /**
     * @return The current size of this queue.
     */
    abstract fun size(): Int

    /**
     * Drain [count] items of this queue.
     *
     * @return The removed elements.
     */
    abstract fun drain(count: Int): List<T>

    /**
     * Adds a new element to this queue.
     *
     * @return true if the element has been successfully added, false otherwise.
     */
    abstract fun offer(element: T): Boolean
}
