package app.validation

/**
 * Store keys must not be blank.
 */
object KeyValidator {
    fun check(key: String) {
        require(key.isNotBlank()) { "key must not be blank" }
    }
}
