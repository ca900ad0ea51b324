package runtime;

/**
 * The backend and priority an event is sent with; app.scheduling.Dispatcher takes it by type only.
 */
public interface TransportContext {
}
