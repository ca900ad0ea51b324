package value

/** A config value that can be read as text or as a whole number. */
abstract class Value {
  abstract fun asString(): String

  abstract fun asInt(): Int
}
