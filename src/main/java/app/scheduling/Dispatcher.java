/*
 * Contract for handing an event, its transport context and a schedule callback to an
 * implementation such as DefaultScheduler.
 */
package app.scheduling;

import runtime.EventInternal;
import runtime.TransportContext;

import transport.TransportScheduleCallback;

public interface Dispatcher {

    void dispatch(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback);
}
