/*
 * Shows a health tips notice whose two buttons behave the same: either one calls the callback's
 * onExit and then dismisses. HealthTipsFragment keeps that callback in slot 2 of
 * dialogInstance.stateHolder across save and restore, and injects it along with the hosting
 * fragment in createDialog. It also posts an analytics event when the dialog goes away without
 * being dismissed.
 */
package app.policy2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import analytics.AnalyticsTracker
import app.dialog.BaseDialogBuilder
import app.dialog.DialogTypes
import app.policy2.callbacks.HealthTipsCallback
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

internal class HealthTipsDialog(context: Context) : Dialog(context, R.style.PolicyDialog),
    View.OnClickListener {
    private var callback: HealthTipsCallback? = null
    private var fragment: StateDialogFragment? = null

    init {
        setContentView(R.layout.ew_policy_dialog_health_tips)
        findViewById<View>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_close)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(HealthTipsKeyListener.INSTANCE)
    }

    override fun onClick(view: View?) {
        callback?.onExit()
        // Falls back to dismiss() when fragment is null or dismissOnShowing yields null.
        fragment?.dismissOnShowing() ?: dismiss()
    }

    class HealthTipsFragment(context: Context) :
        BaseDialogBuilder(context, DialogTypes.healthTipsDialog) {
        private var callback: HealthTipsCallback? = null

        override fun onDialogDismissed(isDismissed: Boolean, healthTipsDialog: Dialog) {
            // The event tagged popup_window with popup_id non_gametime is posted only in the false
            // case, before the base handler runs.
            if (!isDismissed) {
                AnalyticsTracker.Platform.YIFAN.post(
                    context,
                    "popup_window",
                    mapOf("popup_id" to "non_gametime")
                )
            }
            super.onDialogDismissed(isDismissed, healthTipsDialog)
        }

        override fun saveState(): Bundle {
            dialogInstance.stateHolder.values[2] = callback
            return super.saveState()
        }

        override fun restoreState(savedState: Bundle?): Boolean {
            dialogInstance.stateHolder.values[2]?.let {
                (it as? HealthTipsCallback)?.also { callback = it }
            }
            return super.restoreState(savedState)
        }

        override fun createDialog(savedState: Bundle): Dialog {
            val dialog = HealthTipsDialog(context)
            dialog.fragment = dialogFragment
            // callback may still be null here, in which case clicks only dismiss.
            dialog.callback = callback
            return dialog
        }

    }

    companion object {
        private const val REQUEST_CODE = 0
    }
}
