/*
 * Routes Value's string and int reads through abstract toStr and toInt, which subclasses supply
 * along with a source code.
 */
package value

abstract class ConvertibleValue: Value() {
  abstract val source: Int get

  abstract fun toStr(): String

  @Throws(IllegalArgumentException::class)
  abstract fun toInt(): Int

  @Throws(IllegalArgumentException::class)
  final override fun asString(): String = toStr()

  @Throws(IllegalArgumentException::class)
  final override fun asInt(): Int = toInt()
}
