/*
 * A KotlinType subtype with no members, passed between getSupertypeView and mapSupertype.
 */
package symbols

interface SymbolHolder : KotlinType {
}
