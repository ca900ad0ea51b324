/*
 * Function object that passes message to receiver.h and returns its result.
 */
package metadata.loader

import ca.h_2
import ua.w

object LoadFunctionReference  : (w, h_2) -> Any? {

    override fun invoke(receiver: w, message: h_2): Any? {
        return receiver.h(message)
    }
}
