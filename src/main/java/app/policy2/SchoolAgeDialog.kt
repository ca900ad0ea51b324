/*
 * Shows a notice whose message has an age formatted into it, with a second string variant chosen
 * by a flag. The Builder reads age and flag from the saved Bundle, writing defaults back when
 * absent, and populateViews then inflates the layout and wires both buttons to dismiss. A popup
 * event is logged only on a fresh show, not on a restored one.
 */
package app.policy2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.dialog.BaseDialogBuilder
import app.dialog.DialogTypes
import analytics.AnalyticsTracker
import com.ixtafen.policy.R

/**
 * 学龄提示
 */
class SchoolAgeDialog(context: Context) : Dialog(context, R.style.PolicyDialog), View.OnClickListener {
    /**
     * Defaults to 8 and is substituted into the message string's format argument.
     */
    var age: Int = DEFAULT_AGE
    var iapFlag = false

    override fun onClick(v: View?) {
        dismiss()
    }

    class Builder(context: Context) : BaseDialogBuilder(context, DialogTypes.schoolAgeDialog) {

        override fun createDialog(savedInstanceState: Bundle): Dialog {
            val dialog = SchoolAgeDialog(context)
            // A missing key gets the current default stored, so recreating the dialog keeps the
            // same age and flag.
            if (savedInstanceState.containsKey("Age")) {
                dialog.age = savedInstanceState.getInt("Age", DEFAULT_AGE)
            } else {
                savedInstanceState.putInt("Age", dialog.age)
            }
            if (savedInstanceState.containsKey("IAP")) {
                dialog.iapFlag = savedInstanceState.getBoolean("IAP", false)
            } else {
                savedInstanceState.putBoolean("IAP", dialog.iapFlag)
            }
            populateViews(dialog)
            return dialog
        }

        /**
         * Stores the listener on the builder and returns the builder so calls can be chained.
         */
        override fun setOnDismissListener(listener: DialogInterface.OnDismissListener): BaseDialogBuilder {
            this.onDismissListener = listener
            return this
        }

        override fun onDialogShow(isSaved: Boolean, dialog: Dialog) {
            // Restored dialogs skip logging, so each logical show is counted once.
            if (!isSaved) {
                AnalyticsTracker.Platform.YIFAN.logEvent(context, "popup_window", mapOf("popup_id" to "schoolAge"))
            }
            super.onDialogShow(isSaved, dialog)
        }

    }

    companion object {
        private const val DEFAULT_AGE = 8

        @JvmStatic
        fun populateViews(dialog: SchoolAgeDialog) {
            dialog.setContentView(R.layout.ew_policy_dialog_school_age)

            val ok = dialog.findViewById<View>(R.id.ew_policy_i_know)
            ok?.setOnClickListener(dialog)
            val close = dialog.findViewById<View>(R.id.ew_policy_close)
            close?.setOnClickListener(dialog)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener(KeyDismissListener.INSTANCE)

            // The cast assumes the layout contains this view; a missing view throws here.
            val schoolDesc = dialog.findViewById<View>(R.id.ew_policy_school_age_msg) as TextView
            schoolDesc.movementMethod = LinkMovementMethod.getInstance()
            val age = dialog.age
            // The flag selects the message variant, and the age is passed as the format argument
            // to either one.
            val resId = if (!dialog.iapFlag) {
                 R.string.ew_policy_school_age_msg
            } else R.string.ew_policy_school_age_msg_iap
            val source = dialog.context.resources.getString(resId, age)
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(source)
            }
            schoolDesc.text = spanned as SpannableStringBuilder
        }
    }
}
