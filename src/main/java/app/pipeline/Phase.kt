package app.pipeline

/**
 * Has no equals override, so two phases with the same name compare unequal; prints as
 * Phase('Setup').
 */
class Phase(val name: String) {
    override fun toString(): String = "Phase('$name')"
}
