/*
 * Holds raw text tagged with an integer source; with source 1, null or empty raw reads as "" and
 * 0.
 */
package value

class SourcedValue(override val source: Int, val raw: String?): ConvertibleValue() {
  override fun toStr(): String {
    return if(source == 1 && raw.isNullOrEmpty()) {
      ""
    } else raw ?: ""
  }

  override fun toInt(): Int {
    return if(source == 1 && raw.isNullOrEmpty()) {
      0
    } else {
      // Trims before parsing, so " 42 " gives 42, while "" from a null raw with another source
      // fails.
      val text = toStr().trim()
      try {
        text.toInt()
      } catch(e: NumberFormatException) {
        throw IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", text, "int"), e)
      }
    }
  }

  override fun toString(): String {
    return toStr()
  }
}
