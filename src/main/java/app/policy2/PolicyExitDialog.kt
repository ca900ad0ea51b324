/*
 * Builds a policy exit confirmation whose title, message and button texts depend on a publish area
 * value. PolicyExitFragment persists an ExitCallback and a URLSpan mapper in stateHolder slots 2
 * and 3. createDialog passes them, with the savedState Bundle, to a PolicyExitListener that
 * decides what each button does. The area is read from savedState, or seeded into it on first
 * creation, so a recreated dialog keeps its texts.
 */
package app.policy2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.dialog.BaseDialogBuilder
import app.dialog.DialogTypes
import app.policy2.callbacks.ExitCallback
import app.policy2.callbacks.PolicyClickListener
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

internal class PolicyExitDialog(
    context: Context
) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {

    private var listener: PolicyClickListener? = null
    private var fragment: StateDialogFragment? = null
    /**
     * 2 is the default area; only 1 selects the strings without the _gp suffix.
     */
    private var publishArea: Int = 2

    override fun onClick(v: View?) {
        // Dismissal happens only when a listener is attached; with none, clicks do nothing.
        if (listener?.also {
                it.onClick(v)
            } != null) {
            fragment?.dismissOnShowing() ?: dismiss()
        }
    }

    class PolicyExitFragment(context: Context) :
        BaseDialogBuilder(context, DialogTypes.exitConfirmPolicyDialog) {
        private var exitCallback: ExitCallback? = null
        private var urlSpanMapper: ((URLSpan) -> URLSpan)? = null

        override fun saveState(): Bundle {
            val holder = dialogInstance.stateHolder.values
            holder[2] = exitCallback
            holder[3] = urlSpanMapper
            return super.saveState()
        }

        override fun restoreState(savedState: Bundle?): Boolean {
            val holder = dialogInstance.stateHolder.values
            ((holder[2] as? ExitCallback)?.let {
                val callback = it
                exitCallback = callback
            })
            ((holder[3] as? ((URLSpan) -> URLSpan))?.let {
                val mapper = it
                urlSpanMapper = mapper
            })
            return super.restoreState(savedState)
        }

        override fun createDialog(savedState: Bundle): Dialog {
            val listener: PolicyClickListener = PolicyExitListener(
                exitCallback,
                this,
                urlSpanMapper,
                savedState,
            )
            val dialog = PolicyExitDialog(context)
            dialog.fragment = dialogFragment
            // Example: a fresh Bundle lacks the key, so publishArea stays 2, 2 is written back and
            // the _gp strings appear; a Bundle holding 1 switches to the default strings.
            if (savedState.containsKey("PublishArea")) {
                dialog.publishArea = savedState.getInt(
                    "PublishArea",
                    2,
                )
            } else {
                savedState.putInt("PublishArea", dialog.publishArea)
            }
            dialog.listener = listener
            // The layout is set here, after publishArea is known, rather than in an init block;
            // the !! lookups below throw if it lacks any of these views.
            dialog.setContentView(R.layout.ew_policy_dialog_policy_exit_confirm)
            // Area 1 uses the default texts, any other area the "_gp" variants
            val isEu = dialog.publishArea == 1
            dialog.findViewById<TextView>(R.id.ew_exit_confirm_title)!!
                .setText(if (isEu) R.string.ew_policy_exit_policy_confirm_title else R.string.ew_policy_exit_policy_confirm_title_gp)
            dialog.findViewById<TextView>(R.id.ew_exit_confirm_desc)!!
                .setText(if (isEu) R.string.ew_policy_exit_policy_confirm_msg else R.string.ew_policy_exit_policy_confirm_msg_gp)
            dialog.findViewById<TextView>(R.id.ew_policy_back)!!
                .setText(if (isEu) R.string.ew_policy_back else R.string.ew_policy_back_gp)
            dialog.findViewById<TextView>(R.id.ew_policy_exit)!!
                .setText(if (isEu) R.string.ew_policy_exit_game else R.string.ew_policy_exit_game_gp)
            dialog.findViewById<View?>(R.id.ew_policy_back)?.setOnClickListener(dialog)
            dialog.findViewById<View?>(R.id.ew_policy_exit)?.setOnClickListener(dialog)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener(PolicyExitKeyListener.INSTANCE)
            return dialog
        }
    }

    companion object {
        private const val REQUEST_CODE = 0
    }
}
