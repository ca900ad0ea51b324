package config

import value.Value

/**
 * Reads a value as an Int; text that is no number throws IllegalArgumentException.
 */
object IntConverter {
  fun invoke(value: Value): Int = value.asInt()
}
