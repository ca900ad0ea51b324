package app.param

/**
 * changeValue is mutable, so changing it alters the generated equals and hashCode results; avoid
 * mutating instances used as hash keys.
 */
data class Param(

    var changeValue: Number?,

    private val bindProperty: Any?,

    val bindOnlyFirst: Boolean,
)
