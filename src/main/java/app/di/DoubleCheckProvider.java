/*
 * Caches the first value a wrapped provider returns and serves it on every later get, so each
 * wrapper runs its factory at most once, even across threads. get uses double-checked locking over
 * the volatile instance field. assertSameInstance rejects a re-entrant call that stored a
 * different object.
 */
package app.di;

import javax.inject.Provider;

import inject.Lazy;

public final class DoubleCheckProvider<T> implements Provider<T>, Lazy<T> {
    /**
     * Sentinel for an empty cache; a factory result of null is still cached, because null is a
     * different reference from this object.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> factory;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheckProvider(Provider<T> factory) {
        this.factory = factory;
    }

    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        // An existing DoubleCheckProvider is returned as is, so callers share its cache instead of
        // stacking a second wrapper on it.
        return delegate instanceof DoubleCheckProvider ? delegate : new DoubleCheckProvider<>(delegate);
    }

    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = factory.get();
                    // A factory that re-entered get on this thread may already have stored a
                    // value; the check throws unless that stored value is the same object.
                    instance = result = assertSameInstance(instance, result);
                    factory = null;
                }
            }
        }
        return (T) result;
    }

    public static Object assertSameInstance(Object oldInstance, Object newInstance) {
        boolean isInitialized = oldInstance != UNINITIALIZED;
        if (isInitialized && oldInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + oldInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }
}
