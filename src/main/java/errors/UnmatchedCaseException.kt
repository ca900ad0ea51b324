package errors

/**
 * Thrown when a when-branch gets a value no case covers.
 */
class UnmatchedCaseException : RuntimeException()
