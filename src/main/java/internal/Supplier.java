package internal;

/**
 * Gives an object on each get call.
 */
public interface Supplier {
    Object get();
}
