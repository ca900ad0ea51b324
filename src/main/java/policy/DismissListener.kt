package policy

import android.content.DialogInterface
import android.util.Log

/**
 * Logs that a policy dialog left the screen.
 */
class DismissListener(val dialog: BasePolicyDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        Log.d("PolicyDialog", "dismissed: ${dialog.javaClass.simpleName}")
    }
}
