package app.util2

import java.util.concurrent.ConcurrentMap

/**
 * defaultValue may run on several threads for one key, but only one result is ever stored.
 */
public fun<K : Any, V : Any> ConcurrentMap<K, V>.getOrPut(key : K, defaultValue : () -> V) : V {
    var value = get(key)
    if (value == null) {
        value = defaultValue()
        // Another thread may have stored a value in the meantime; that one wins.
        val existing = putIfAbsent(key, value)
        if (existing != null) {
            value = existing
        }
    }
    return value
}

inline public fun CharSequence?.isNullOrEmpty() : Boolean {
    return this == null || length == 0
}
