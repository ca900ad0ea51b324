/*
 * Function object that calls notifyParamChange on whichever ParamListener it is applied to.
 */
package app.status

import callbacks.ParamListener

class ParamChangeNotifier(val params: Map<String, Any>) : (ParamListener) -> Unit {
    override fun invoke(it: ParamListener) {
        it.notifyParamChange()
    }

    val eventName = "paramChange"
}
