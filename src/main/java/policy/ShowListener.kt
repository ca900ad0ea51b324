package policy

import android.content.DialogInterface
import android.util.Log

/**
 * Logs that a policy dialog came on screen.
 */
class ShowListener(val dialog: BasePolicyDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        Log.d("PolicyDialog", "shown: ${dialog.javaClass.simpleName}")
    }
}
