/*
 * Names a value that provider computes lazily, on first access.
 */
package lazy

class LazyDependency<out T>(val name: String?, provider: () -> T) {
  val lazyValue: Lazy<T> = lazy(provider)

  override fun toString() = name?.let { "LazyDependency($it)" } ?: super.toString()
}
