/*
 * Function object that passes its key and new value to each PropertyListener it is applied to.
 */
package app.status

import app.storage.PreferenceStore
import callbacks.PropertyListener

class ValueChangeNotifier(
    val key: String, val value: Any,
    val oldValue: Any?, val status: PreferenceStore
) : (PropertyListener) -> Unit {
    override fun invoke(it: PropertyListener) {
        it.onPropertySet(key, value)
    }
}
