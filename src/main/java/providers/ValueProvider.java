package providers;

/** Supplies a registered value when asked. */
public interface ValueProvider {
    Object get();
}
