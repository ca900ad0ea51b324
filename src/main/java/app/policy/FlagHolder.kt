package app.policy

/**
 * Contract to hold mask
 */
interface FlagHolder<T : Number>
