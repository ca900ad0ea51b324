/*
 * Contract for a callback that takes one event object per call.
 */
package registry;

public interface ListenerCallback {
    void onEvent(Object event);
}
