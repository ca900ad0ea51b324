/*
 * A PerfEvent with a zero result and start time; it is the type of PerfMetricsModel.adEvent.
 */
package aps.metrics

internal class PerfSimpleEvent protected constructor(): PerfEvent()
