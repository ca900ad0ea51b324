package symbols

/** A type as the descriptor helpers see it. */
interface KotlinType
