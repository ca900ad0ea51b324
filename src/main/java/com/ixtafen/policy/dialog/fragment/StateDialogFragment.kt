package com.ixtafen.policy.dialog.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogBuilder

/**
 * A headless fragment that owns one dialog built by its callback: it shows the dialog when created, reports
 * show and dismiss to the callback, saves the callback's state with its own and removes itself on dismiss.
 */
class StateDialogFragment(
    private val callback: Callback?,
    private val type: DialogType?
) : Fragment() {

    /** The framework recreates a fragment through this; with no callback to build from, it removes itself. */
    constructor() : this(null, null)

    interface Callback {
        fun buildDialog(): Dialog
        fun onDialogClosed(isShowing: Boolean, dialog: DialogInterface)
        fun onDialogDismissed(isShowing: Boolean, dialog: Dialog)
        fun saveState(): Bundle
        fun restoreState(bundle: Bundle?): Boolean
    }

    /** One kind of dialog: its name, number and builder factory, whether it shows, and state shared by kind. */
    class DialogType(val name: String, val id: Int, val factory: (Context) -> BaseDialogBuilder) {
        @JvmField
        var showing = false
        @JvmField
        var cancelable = true
        @JvmField
        var state = State()
    }

    class State {
        @JvmField
        val values = arrayOfNulls<Any>(4)
    }

    private var dialog: Dialog? = null

    fun show(manager: FragmentManager) {
        manager.beginTransaction().add(this, type?.name).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null || type == null) {
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            return
        }
        callback.restoreState(savedInstanceState)
        val built = callback.buildDialog()
        built.setCancelable(type.cancelable)
        built.setOnShowListener { callback.onDialogDismissed(true, built) }
        built.setOnDismissListener {
            callback.onDialogClosed(false, it)
            if (isAdded) fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
        dialog = built
        built.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        callback?.let { outState.putAll(it.saveState()) }
    }

    override fun onDestroy() {
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        super.onDestroy()
    }
}
