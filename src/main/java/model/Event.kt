package model

/**
 * One analytics event with its parameters.
 */
class Event(val name: String, val params: Map<String, Any>)
