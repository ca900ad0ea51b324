package value

/**
 * A configuration value that can be read as text or as a number.
 */
abstract class Value {
  @Throws(IllegalArgumentException::class)
  abstract fun asString(): String

  @Throws(IllegalArgumentException::class)
  abstract fun asInt(): Int
}
