package policy

import android.view.View
import callbacks.PolicyClickListener
import com.ixtafen.policy.R
import policy.PrivacyPolicyDialog.PolicyDialogHolder

class ExitClickListener(val dialogHolder: PolicyDialogHolder) : PolicyClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            // Exit is forwarded only if a listener is set; back re-shows the policy dialog.
            R.id.ew_policy_exit -> dialogHolder.exitListener?.onExit()
            R.id.ew_policy_back -> dialogHolder.dialog.show()
        }
    }
}
