/*
 * Handles the two buttons of PolicyExitDialog and ignores other ids and a null view. Exit runs the
 * callback and clears every stateHolder slot. Back reopens the privacy policy dialog with the same
 * callback, mapper and savedState. Both paths turn off privatePolicyDialog.enable.
 */
package app.policy2

import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import app.dialog.DialogTypes
import app.policy2.callbacks.ExitCallback
import app.policy2.callbacks.PolicyClickListener
import com.ixtafen.policy.R

internal class PolicyExitListener(
    private val exitCallback: ExitCallback?,
    private val builder: PolicyExitDialog.PolicyExitFragment,
    private val urlSpanMapper: ((URLSpan) -> URLSpan)?,
    private val savedState: Bundle
) : PolicyClickListener {

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ew_policy_exit -> {
                exitCallback?.onExit()
                // Clearing all slots drops the saved callbacks, so a later restore finds nothing
                // to put back.
                builder.dialogInstance.stateHolder.values.fill(null)
                DialogTypes.privatePolicyDialog.enable = false
            }
            R.id.ew_policy_back -> {
                DialogTypes.privatePolicyDialog.enable = false
                val dialog = PrivacyPolicyDialog.Builder(builder.context).apply {
                    exitCallback?.let { checkBoxState = it }
                    urlSpanMapper?.let { linkTransformer = it }
                    addState(savedState)
                }
                dialog.show()
            }
        }
    }
}
