/*
 * Supplies constant QueueConfig values for a queue of Metric: version, mode and filename are fixed
 * literals, and elementClass returns the Metric class captured once in init.
 */
package sylevik

import app.util2.BuildConfigWrapper
import com.criteo.publisher.csm.Metric

@Suppress("RemoveExplicitTypeArguments")
internal class SyleVikConfig(private val buildConfigWrapper: BuildConfigWrapper) : QueueConfig<Metric> {

    private val metricClass: Class<Metric>

    init {
        metricClass = Metric::class.java
    }

    override val version: Int
        get() = 170

    override val elementClass: Class<Metric>
        get() = metricClass

    override val mode: Int
        get() = 61440

    override val filename: String
        get() = "criteo_metrics_queue"
}
