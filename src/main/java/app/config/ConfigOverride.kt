package app.config

/** A config value read as boolean, int or string, with the source it came from (1 static, 2 default, 3 remote). */
abstract class ConfigOverride {
    abstract val boolean: Boolean
    abstract val int: Int
    abstract val string: String
    abstract val valueSource: Int
}
