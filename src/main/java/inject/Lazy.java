package inject;

/** A value made on first get() and the same afterwards. */
public interface Lazy<T> {
    T get();
}
