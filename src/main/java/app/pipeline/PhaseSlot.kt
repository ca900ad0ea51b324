package app.pipeline

/**
 * A slot is empty, or holds a phase as attached or detached.
 */
sealed class PhaseSlot {
    object Empty : PhaseSlot()

    class Attached(val phase: Phase) : PhaseSlot()

    class Detached(phase: Phase) : PhaseSlot()
}
