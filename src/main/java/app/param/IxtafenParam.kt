/*
 * Holds a private default Param and a private, nullable list of further Param values.
 */
package app.param

data class IxtafenParam(
    private val defaultValue: Param,

    private val values: List<Param>?,
)
