/*
 * Settings a queue reads: a version, element class, integer mode and filename.
 */
package sylevik

internal interface QueueConfig<T> {

    val version: Int
    val elementClass: Class<T>
    val mode: Int
    val filename: String
}
