package provider;

/** Supplies shared values; each value comes from its Factory. */
public final class ValueProvider {
    private ValueProvider() {
    }

    public interface Factory {
        Object create();
    }
}
