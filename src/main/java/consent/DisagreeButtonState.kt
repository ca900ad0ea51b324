package consent

/**
 * How the privacy dialog shows its disagree button; value is the number the remote config uses.
 */
enum class DisagreeButtonState(val value: Int) {
    AUTO(4), SIDE_BY_SIDE(1), HIDDEN(2)
}
