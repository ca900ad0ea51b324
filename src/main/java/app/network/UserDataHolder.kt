/*
 * Holds a UserData in an AtomicReference, so threads can swap it atomically.
 */
package app.network

import com.criteo.publisher.context.UserData
import java.util.concurrent.atomic.AtomicReference

class UserDataHolder {
    @JvmField
    val userData = AtomicReference(UserData())
}
