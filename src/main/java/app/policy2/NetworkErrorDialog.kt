/*
 * Shows a network error dialog with an acknowledge button and a button that opens the system
 * settings screen; each click notifies an optional callback and then closes the dialog. The nested
 * builder creates the dialog, hands it the hosting fragment and callback, and logs a popup event.
 * The callback is not put into the Bundle, so the builder parks it in slot 2 of the dialog
 * wrapper's target array on save and reads it back from that slot on restore.
 */
package app.policy2

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.callback.NetworkErrorCallback
import app.dialog.BaseDialogBuilder
import app.dialog.DialogTypes
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.safedk.android.utils.Logger
import java.util.Objects

/**
 * The context must be non-null; a null one throws NullPointerException before the layout is set.
 */
internal class NetworkErrorDialog(context: Context?) : Dialog(context!!, R.style.PolicyDialog), View.OnClickListener {
    internal var fragment: StateDialogFragment? = null
    internal var callback: NetworkErrorCallback? = null

    init {
        setContentView(R.layout.ew_policy_dialog_network_error)

        /*
         * 设置按钮事件
         */
        val ewPolicyIKnow = findViewById<View>(R.id.ew_policy_i_know)
        // Safe calls leave a button without a listener if the layout lacks that id.
        ewPolicyIKnow?.setOnClickListener(this)
        val ewPolicyGotoSetting = findViewById<View>(R.id.ew_policy_goto_setting)
        ewPolicyGotoSetting?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ew_policy_i_know ->
                /*
                 * 我已经知道了
                 */
                callback?.onIKnow()
            R.id.ew_policy_goto_setting -> {
                /*
                 * 去设置
                 */
                AnalyticsTracker.Platform.YIFAN.logEvent(context, "button_click", mapOf("button_id" to "goto_setting"))
                // The click is logged and settings are launched before the callback is notified.
                startActivity(context, Intent(Settings.ACTION_SETTINGS))
                callback?.onGoToSettings()
            }
        }

        // Runs for every click, including ids not matched above: closes through the fragment when
        // one is attached, otherwise, or when dismissOnShowing yields null, calls dismiss()
        // directly.
        fragment?.dismissOnShowing() ?: dismiss()
    }

    class NetworkErrorDialogBuilder(context: Context) : BaseDialogBuilder(
          context, DialogTypes.networkErrorDialog
    ) {
        internal var callback: NetworkErrorCallback? = null
        override fun onShowChanged(isShow: Boolean, dialog: Dialog) {
            // The popup event is logged only when isShow is false; the base handling runs either
            // way.
            if (!isShow) {
                AnalyticsTracker.Platform.YIFAN.logEvent(context, "popup_window", mapOf("popup_id" to "networkError"))
            }
            super.onShowChanged(isShow, dialog)
        }

        override fun saveState(): Bundle {
            // 保存回调，便于弹窗重建后恢复
            dialogInstance.dialogWrapper.target[2] = callback
            return super.saveState()
        }

        override fun restoreState(bundle: Bundle?): Boolean {
            val callback = dialogInstance.dialogWrapper.target[2]
            // A null or wrongly typed slot value leaves the builder's current callback unchanged.
            if (callback is NetworkErrorCallback) {
                this.callback = callback
            }
            return super.restoreState(bundle)
        }

        override fun createDialog(bundle: Bundle): Dialog {
            val dialog = NetworkErrorDialog(context)
            dialog.fragment = dialogFragment
            // The dialog keeps the callback held at creation time; replacing the builder's
            // callback later does not reach an existing dialog.
            dialog.callback = callback
            return dialog
        }

        override fun onDismissed(flag: Boolean, dialog: DialogInterface) {
            super.onDismissed(flag, dialog)
        }

        override fun setOnDismissListener(listener: DialogInterface.OnDismissListener): BaseDialogBuilder {
            onDismissListener = listener
            return this
        }

        override fun setOnShowListener(listener: DialogInterface.OnShowListener): BaseDialogBuilder {
            onShowListener = listener
            return this
        }
    }

    companion object {
        init {
            // Runs when the class initializes and throws NullPointerException if the dialog type
            // is null.
            Objects.requireNonNull(DialogTypes.networkErrorDialog)
        }

        @JvmStatic
        fun startActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
