package transport;

/**
 * Told when a dispatched event has been scheduled; app.scheduling.Dispatcher takes it by type only.
 */
public interface TransportScheduleCallback {
}
