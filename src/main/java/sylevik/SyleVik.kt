package sylevik

import com.criteo.publisher.csm.Metric

interface SyleVik : Queue<Metric> {

    /**
     * Turns any Queue of Metric into a SyleVik by forwarding every call to delegate.
     */
    class QueueDelegate(private val delegate: Queue<Metric>) : SyleVik,
        Queue<Metric> by delegate
}
