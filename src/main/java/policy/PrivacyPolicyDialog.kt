/*
 * Builds the privacy consent dialog. The Builder creates the dialog and a state store, and hands
 * the dialog its click listener. bindPolicyView then inflates a layout chosen by policyType, swaps
 * the links in the text, and styles the disagree button. The listener has to be set before
 * binding, because binding copies it onto the buttons.
 */
package policy

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.policy.PolicyStateStore
import callbacks.PolicyListener
import com.ixtafen.policy.R
import com.ixtafen.policy.util.SafeURLSpan
import config.Config
import consent.DisagreeButtonState
import java.util.regex.Pattern

class PrivacyPolicyDialog(context: Context) : BasePolicyDialog(context) {
    var policyType = 2
    var buttonState = DisagreeButtonState.AUTO
    var clickListener: View.OnClickListener? = null

    class Builder(@JvmField val context: Context) {
        @JvmField val stateStore = PolicyStateStore(context)
        var state = DisagreeButtonState.AUTO
        /**
         * The listener is attached at construction, so it is already in place when bindPolicyView
         * reads clickListener.
         */
        @JvmField val dialog = PrivacyPolicyDialog(context).also { it.clickListener = View.OnClickListener(this::onClick) }
        var timeStamp: Long = 0
        @JvmField var listener: PolicyListener? = null

        private fun onClick(v: View) {
            when (v.id) {
                R.id.ew_policy_accept -> accept()
                R.id.ew_policy_disagree -> disagree()
            }
        }

        private fun accept() {
            // Acceptance is stored as flag 1 before the listener is notified.
            stateStore.addFlag(1L)
            listener?.onAccept()

            dialog.dismiss()
        }

        private fun disagree() {
            // In the side-by-side style, disagreeing asks the listener to exit and leaves the
            // dialog open. Every other style just closes the dialog.
            if (dialog.buttonState == DisagreeButtonState.SIDE_BY_SIDE) {
                listener?.onExit()
                return
            }
            dialog.dismiss()
        }
    }

    fun bindPolicyView() {
        // A policyType of 1 selects the plain layout and message. Any other value, including the
        // default 2, selects the gp variants.
        val layoutId = when (policyType) {
            1 -> R.layout.ew_policy_dialog_private_policy
            else -> R.layout.ew_policy_dialog_private_policy_gp
        }
        val messageId = when (policyType) {
            1 -> R.string.ew_policy_private_policy_msg
            else -> R.string.ew_policy_pp_footer
        }
        val view = LayoutInflater.from(context).inflate(layoutId, null)

        val accept = view.findViewById<View>(R.id.ew_policy_accept)
        val disagree = view.findViewById<View>(R.id.ew_policy_disagree)
        accept?.setOnClickListener(clickListener)
        disagree?.setOnClickListener(clickListener)
        setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can't be dismissed with it
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        setDialogView(view)

        //Handle PP
        val messageTextView: TextView = view.findViewById(R.id.ew_policy_private_policy_msg)!!
        messageTextView.let {
            it.movementMethod = LinkMovementMethod.getInstance()
            val string = context.resources.getString(messageId)
            val ewResUri = Pattern.compile("ew://vendor.example").matcher(string).replaceAll("ew://${context.packageName}")
            // The flags overload of Html.fromHtml exists only from API 24, so older releases use
            // the single-argument form.
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(ewResUri, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(ewResUri)
            }
            // The spans are edited in place, so the cast throws if fromHtml returns some other
            // Spanned type.
            spanned as SpannableStringBuilder
            val urlSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
            // Each URLSpan is replaced by a SafeURLSpan with the same url, range and flags.
            urlSpans.forEach { urlSpan ->
                if (urlSpan != null) {
                    val start = spanned.getSpanStart(urlSpan)
                    val end = spanned.getSpanEnd(urlSpan)
                    val flags = spanned.getSpanFlags(urlSpan)
                    val clickable = SafeURLSpan(urlSpan.url)
                    spanned.setSpan(clickable, start, end, flags)
                    spanned.removeSpan(urlSpan)
                }
            }
            messageTextView.setText(spanned)
        }

        // If either button is missing, the style step is skipped and buttonState stays as it was.
        if (accept == null || disagree == null) {
            return
        }

        //Handle button
        // AUTO takes the style whose value matches the stored config, falling back to SIDE_BY_SIDE
        buttonState = let {
            if (this.buttonState == DisagreeButtonState.AUTO) {
                // For example, a stored value that matches HIDDEN resolves to HIDDEN. A value that
                // matches no style, or matches only AUTO, falls back to SIDE_BY_SIDE.
                val savedState = Config.getInt("ew_policy_disagree_state")
                DisagreeButtonState.values().find {
                    it.value == savedState && it != DisagreeButtonState.AUTO
                } ?: DisagreeButtonState.SIDE_BY_SIDE
            } else {
                this.buttonState
            }
        }

        // Because the resolved state is written back to buttonState, later disagree clicks see the
        // concrete style rather than AUTO.
        when (buttonState) {
            DisagreeButtonState.SIDE_BY_SIDE -> {
                val acceptLp = accept.layoutParams as ConstraintLayout.LayoutParams
                val disagreeLp = disagree.layoutParams as ConstraintLayout.LayoutParams

                // Chains the buttons horizontally with disagree on the left. They are weighted 1
                // to 2 against accept, and disagree is pinned to the parent's top.
                acceptLp.setMargins(0, 0, 0, 0)
                acceptLp.leftToLeft = -1
                acceptLp.leftToRight = R.id.ew_policy_disagree
                acceptLp.horizontalWeight = 2f
                accept.layoutParams = acceptLp

                disagreeLp.width = 0
                disagreeLp.topToBottom = -1
                disagreeLp.topToTop = 0
                disagreeLp.rightToRight = -1
                disagreeLp.rightToLeft = R.id.ew_policy_accept
                disagreeLp.horizontalWeight = 1f
                disagreeLp.horizontalChainStyle = 0
                // Leaves a 12 dp gap to the right of disagree. At a density of 2.0 this is 24 px.
                disagreeLp.setMargins(0, 0, (context.resources.displayMetrics.density * 12).toInt(), 0)
                disagree.layoutParams = disagreeLp
                disagree.setBackgroundResource(R.drawable.ew_policy_btn_cancel)
            }
            // HIDDEN removes disagree from the layout, while any other style keeps the inflated
            // arrangement.
            DisagreeButtonState.HIDDEN -> disagree.visibility = View.GONE
            else -> {
            }
        }
    }
    companion object {
        const val DEFAULT_TYPE = 0
        @JvmStatic fun setupDialog(dialog: PrivacyPolicyDialog) = dialog.bindPolicyView()
    }
}
