/*
 * Shows a two-button exit confirmation and routes each click to a listener supplied by its
 * builder. ExitConfirmFragment keeps its two callbacks in slots 2 and 3 of the shared
 * dialogInstance.stateHolder across save and restore. createDialog wires a fresh
 * ExitConfirmClickListener and the hosting fragment into each new dialog. A click runs that
 * listener first, then dismisses the dialog.
 */
package app.policy2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.dialog.BaseDialogBuilder
import app.dialog.DialogTypes
import app.policy2.callbacks.ConfirmCallback
import app.policy2.callbacks.ExitConfirmCallback
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

class ExitConfirmDialog(
    context: Context
) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {
    private var listener: View.OnClickListener? = null
    private var fragment: StateDialogFragment? = null

    init {
        setContentView(R.layout.ew_policy_dialog_auth_exit_confirm)
        findViewById<View>(R.id.ew_policy_continue)?.setOnClickListener(this)
        findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(KeyDismissListener.INSTANCE)
    }

    override fun onClick(v: View?) {
        listener?.onClick(v)
        // dismiss() runs only when fragment is null or dismissOnShowing yields null; otherwise the
        // fragment handles dismissal.
        fragment?.dismissOnShowing() ?: dismiss()
    }

    class ExitConfirmFragment(context: Context) :
        BaseDialogBuilder(context, DialogTypes.exitConfirmDialog) {
        private var mExitListener: ExitConfirmCallback? = null
        private var mConfirmListener: ConfirmCallback? = null

        override fun saveState(): Bundle {
            val holder = dialogInstance.stateHolder.values
            holder[2] = mExitListener
            holder[3] = mConfirmListener
            return super.saveState()
        }

        override fun restoreState(savedState: Bundle?): Boolean {
            val holder = dialogInstance.stateHolder.values
            ((holder[2] as? ExitConfirmCallback)?.let {
                val listener = it
                mExitListener = listener
            })
            ((holder[3] as? ConfirmCallback)?.let {
                val listener = it
                mConfirmListener = listener
            })
            return super.restoreState(savedState)
        }

        override fun createDialog(savedState: Bundle): Dialog {
            val listener = ExitConfirmClickListener(this, mExitListener, savedState)
            val dialog = ExitConfirmDialog(context)
            // Both fields must be set here because the constructor leaves them null; with no
            // listener, a click only dismisses.
            dialog.fragment = dialogFragment
            dialog.listener = listener
            return dialog
        }
    }

    companion object {
        private const val REQUEST_CODE = 0
    }
}
