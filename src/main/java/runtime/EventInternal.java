package runtime;

/**
 * An event on its way to a transport backend; app.scheduling.Dispatcher takes it by type only.
 */
public interface EventInternal {
}
