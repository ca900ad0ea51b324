package callbacks

/**
 * Told that a stored parameter changed.
 */
interface ParamListener {
    fun notifyParamChange()
}
