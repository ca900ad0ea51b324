/*
 * True when the type's classifier is a t0_2 whose b_5() yields an s0_2.
 */
package predicates

import j9.s0_2
import j9.t0_2
import ya.d1_2

object IsAliasPredicate  : (d1_2) -> Boolean {

    override fun invoke(type: d1_2): Boolean {
        return type.I0().c().let { it is t0_2 && it.b_5() is s0_2 }
    }
}
