/*
 * Routes the exit button to the builder's listener and the back button to showing the builder's
 * dialog again.
 */
package policy

import android.view.View
import callbacks.PolicyClickListener
import com.ixtafen.policy.R
import policy.PrivacyPolicyDialog.Builder

class ExitClickListener(val dialogHolder: Builder) : PolicyClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ew_policy_exit -> dialogHolder.listener?.onExit()
            R.id.ew_policy_back -> dialogHolder.dialog.show()
        }
    }
}
