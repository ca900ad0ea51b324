package components;

import providers.ValueProvider;

import java.util.Set;

/** Looks up a registered component, or the set of them, by class. */
public interface ComponentLookup {
    Object get(Class clazz);

    Set getSet(Class clazz);

    ValueProvider getProvider(Class clazz);

    ValueProvider getSetProvider(Class clazz);
}
