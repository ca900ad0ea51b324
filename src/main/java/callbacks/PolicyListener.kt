/*
 * Callback pair the policy dialog calls when its user accepts or exits.
 */
package callbacks

interface PolicyListener {
    fun onAccept()
    fun onExit()
}
