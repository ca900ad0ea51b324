package values

/** A resolved config value: the value, the error met resolving it (or null) and its default. */
interface ConfigValue {
    val value: Any?
    val error: Any?
    val defaultValue: Any?
}
