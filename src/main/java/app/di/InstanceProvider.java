/*
 * Wraps one value fixed at construction; get returns it each time without locking.
 */
package app.di;

import javax.inject.Provider;

import inject.Lazy;

public final class InstanceProvider<T> implements Provider, Lazy<T> {

    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
