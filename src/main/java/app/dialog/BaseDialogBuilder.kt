/*
 * Builds a Dialog from a saved-state Bundle and shows it. When the context is a FragmentActivity,
 * show2 hands the dialog to a StateDialogFragment; otherwise it shows the dialog directly. Callers
 * chain addState and the listener setters before calling show2. The DialogType keeps the showing
 * flag, and its value slots 0 and 1 hold the dismiss and show listeners between saveState and
 * restoreState.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

abstract class BaseDialogBuilder(
    val context: Context,
    val dialogInstance: StateDialogFragment.DialogType
) : StateDialogFragment.Callback {
    @JvmField
    var onDismissListener: DialogInterface.OnDismissListener? = null
    @JvmField
    var onShowListener: DialogInterface.OnShowListener? = null

    /**
     * 根据保存的状态创建对话框
     */
    abstract fun createDialog(state: Bundle): Dialog

    /**
     * Passed to createDialog on every build; a key added later overwrites an earlier one with the
     * same name.
     */
    @JvmField
    val state = Bundle()

    fun addState(bundle: Bundle): BaseDialogBuilder {
        state.putAll(bundle)
        return this
    }

    open fun setOnDismissListener(listener: DialogInterface.OnDismissListener): BaseDialogBuilder {
        onDismissListener = listener
        return this
    }

    open fun setOnShowListener(listener: DialogInterface.OnShowListener): BaseDialogBuilder {
        onShowListener = listener
        return this
    }

    fun show2() {
        if (context is FragmentActivity) {
            // When "supportInstanceStateTag" is true, a call made while the type is marked showing
            // does nothing; without the flag, each call makes a new fragment.
            if (!state.getBoolean("supportInstanceStateTag", false) || !dialogInstance.showing) {
                dialogFragment = StateDialogFragment(this, dialogInstance)
                dialogFragment!!.show(context.supportFragmentManager)
            }
        } else {
            buildDialog().show()
        }
    }

    @JvmField
    var dialogFragment: StateDialogFragment? = null

    /**
     * Every built dialog gets a non-focusable, fullscreen window; a null window is skipped.
     */
    override fun buildDialog(): Dialog {
        return createDialog(state).apply {
            window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Acts only when isShowing is false: the dismiss listener runs, then the type is marked not
     * showing.
     */
    override fun onDialogClosed(isShowing: Boolean, dialog: DialogInterface) {
        if (!isShowing) {
            onDismissListener?.onDismiss(dialog)
            dialogInstance.showing = isShowing
        }
    }

    /**
     * Runs the show listener and marks the type showing, whatever isShowing holds.
     */
    override fun onDialogDismissed(isShowing: Boolean, dialog: Dialog) {
        onShowListener?.onShow(dialog)
        dialogInstance.showing = true
    }

    /**
     * Returns the live state Bundle, not a copy.
     */
    override fun saveState(): Bundle {
        dialogInstance.state.values[0] = onDismissListener
        dialogInstance.state.values[1] = onShowListener
        return state
    }

    override fun restoreState(bundle: Bundle?): Boolean {
        // A null bundle, or one without the flag set to true, leaves everything unchanged and
        // returns false.
        if (bundle == null || !bundle.getBoolean("supportInstanceStateTag", false)) return false
        (dialogInstance.state.values[0] as? DialogInterface.OnDismissListener)?.let { setOnDismissListener(it) }
        (dialogInstance.state.values[1] as? DialogInterface.OnShowListener)?.let { setOnShowListener(it) }
        state.putAll(bundle)
        return true
    }
}
