/*
 * True when the type's I0().c() result is an s0_2 or a t0_2.
 */
package predicates

import j9.s0_2
import j9.t0_2
import ya.d1_2

object IsClassLikePredicate  : (d1_2) -> Boolean {

    override fun invoke(type: d1_2): Boolean {
        val c = type.I0().c()
        return c is s0_2 || c is t0_2
    }
}
