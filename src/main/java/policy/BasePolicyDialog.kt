/*
 * Base for the policy dialogs that applies the PolicyDialog style.
 */
package policy

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtafen.policy.R

open class BasePolicyDialog(context: Context) : Dialog(context, R.style.PolicyDialog) {

    /**
     * Sets the view as content, using the width from the ew_policy_dialog_width dimension and
     * wrapping the height.
     */
    fun setDialogView(view: View) {
        setContentView(
                view,
                ViewGroup.LayoutParams(
                        context.resources.getDimensionPixelSize(R.dimen.ew_policy_dialog_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        )
    }
}
