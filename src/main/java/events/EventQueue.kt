package events

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A thread-safe queue of events.
 */
class EventQueue<T> : ConcurrentLinkedQueue<T>()
