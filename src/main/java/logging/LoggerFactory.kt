package logging

object LoggerFactory {
    /** A logger tagged with the class's simple name. */
    @JvmStatic
    fun getLogger(type: Class<*>): Logger = Logger(type.simpleName)
}
