/*
 * True only if that JVM system property equals "true"; read once at initialization.
 */
package app.pipeline

object DebugFlags {
    val disableSfg: Boolean = System.getProperty("io.ktor.internal.disable.sfg") == "true"
}
