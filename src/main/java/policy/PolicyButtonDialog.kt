package policy

import android.content.Context
import android.view.View
import callbacks.PolicyClickListener

class PolicyButtonDialog(context: Context) : BasePolicyDialog(context), View.OnClickListener {
    var mode = 2
    var listener: PolicyClickListener? = null

    override fun onClick(v: View?) {
        // With no listener set, clicks are ignored and the dialog stays open.
        listener?.let {
            it.onClick(v)
            dismiss()
        }
    }

    companion object {
        const val MODE_NO_BUTTON = 0
    }

}
