/*
 * A single compatibility check between two KotlinType values, inherited by DescriptorResolver.
 */
package symbols

interface Equivalence  {
    fun areCompatible(first: KotlinType, second: KotlinType): Boolean
}
