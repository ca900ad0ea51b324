/*
 * Builds and restores the privacy-policy consent dialog. The Builder's createDialog reads the
 * saved Bundle, writing back any defaults it lacks, and copies those values onto a
 * PrivacyPolicyDialog. It then picks a layout and message by publish area, turns HTML strings into
 * clickable text, rearranges the accept and disagree buttons and, in landscape, caps the scroll
 * area's height before logging a popup event. Both buttons share one PrivacyButtonListener, which
 * receives the dialog, the builder, the flag store and a ref holding the resolved disagree action.
 * saveState and restoreState carry the callback and link transformer through a static request
 * list, and dismissal stops the dialog's handler messages and animator.
 */
package app.policy2

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import app.callback.PolicyCallback
import app.dialog.BaseDialogBuilder
import app.dialog.DialogTypes
import analytics.AnalyticsTracker
import app.policy.FlagStore
import app.remote.RemoteConfig
import app.request.DialogRequests
import app.settings.PolicySettings
import com.ixtafen.policy.R
import com.ixtafen.policy.dialog.fragment.StateDialogFragment
import com.ixtafen.policy.util.SafeURLSpan
import kotlin.jvm.internal.Ref
import vc.i0_2

/**
 * Holds the state that the Builder fills in and that the button listener, the handler callback and
 * saveState read later. Acting as a Handler.Callback lets a Handler drive the animator through
 * handleMessage.
 */
class PrivacyPolicyDialog(context: Context) : Dialog(context, R.style.PolicyDialog), Handler.Callback {
    var fragment: StateDialogFragment? = null
    var timestamp: Long = 0L
    /**
     * Defaults to 2. Only area 1 gets the consent check box and the main policy layout.
     */
    var publishArea: Int = 2
    /**
     * Unset means no saved choice, so createDialog falls back to the remote configuration.
     */
    var disagreeState: PolicySettings.DisagreeState = PolicySettings.DisagreeState.Unset
    var checkBoxVisible = false
    /**
     * Defaults to true, so a hidden check box never blocks consent.
     */
    var checkBoxChecked = true
    var checkBackground: View? = null
    var handler: Handler? = null
    var animator: ObjectAnimator? = null
    var buttonClickListener: View.OnClickListener? = null
    var linkTransformer: ((URLSpan) -> URLSpan?)? = null

    fun fromHtml(source: String): CharSequence {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
    }

    @Suppress("DEPRECATION")
    fun replaceUrlSpan(builder: SpannableStringBuilder, span: URLSpan) {
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)

        val new = linkTransformer?.invoke(span)
        builder.setSpan(if (new != null && new != span) new else SafeURLSpan(span.url), start, end, flags)
        builder.removeSpan(span)
    }

    /**
     * Starts the animator only when it exists and is idle. A null animator makes the comparison
     * null rather than false, so nothing starts. Returning true marks every message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (animator?.isRunning == false) {
            animator?.start()
        }
        return true
    }

    class Builder : BaseDialogBuilder {

        constructor(context: Context) : super(context, DialogTypes.privatePolicyDialog)

        constructor(activity: FragmentActivity) : super(activity, DialogTypes.privatePolicyDialog)

        /**
         * Kept in builder fields rather than the Bundle. saveState parks them in DialogRequests so
         * a recreated builder can pick them up in restoreState.
         */
        private var checkBoxState: PolicyCallback? = null
        private var linkTransformer: ((URLSpan) -> URLSpan?)? = null

        override fun createDialog(savedInstanceState: Bundle): Dialog {
            // OnLineCtrl is the default action, and it is also excluded when a saved action is
            // matched below.
            val state = PolicySettings.DisagreeAction.OnLineCtrl

            val dialog = PrivacyPolicyDialog(context)
            dialog.fragment = dialogFragment
            val flagStore = FlagStore(context)

            val currentState = i0_2()
            val stateRef = Ref.ObjectRef<PolicySettings.DisagreeAction>()
            stateRef.element = state

            // A missing key gets the default 2 written back into the Bundle, so a later recreation
            // reads the same area.
            if (savedInstanceState.containsKey("PublishArea")) {
                dialog.publishArea = savedInstanceState.getInt("PublishArea", 2)
            } else {
                savedInstanceState.putInt("PublishArea", dialog.publishArea)
            }

            if (savedInstanceState.containsKey("DisagreeState")) {
                val action = savedInstanceState.getInt("DisagreeState", 4)
                // Matches the stored int against each state's value but never yields Unset. For
                // example, a stored value equal to Unset's value, or one that matches nothing,
                // becomes SideBySide.
                dialog.disagreeState = PolicySettings.DisagreeState.values().find {
                    action == it.value && it != PolicySettings.DisagreeState.Unset
                } ?: PolicySettings.DisagreeState.SideBySide
            }

            if (savedInstanceState.containsKey("DisagreeAction")) {
                val action = savedInstanceState.getInt("DisagreeAction", 4)
                // A saved action that matches nothing, or matches only OnLineCtrl, becomes
                // ShowDialog. The result goes into stateRef, so the listener built below sees it.
                val resultActionState = PolicySettings.DisagreeAction.values().find {
                    action == it.value && it != state
                } ?: PolicySettings.DisagreeAction.ShowDialog
                stateRef.element = resultActionState
            }

            // A saved flag can only switch the check box on; whether it is actually shown is
            // decided again by publish area below.
            if (savedInstanceState.containsKey("CheckBoxVisible") &&
                savedInstanceState.getBoolean("CheckBoxVisible")) {
                dialog.checkBoxVisible = true
            }
            if (savedInstanceState.containsKey("CheckBoxChecked")) {
                dialog.checkBoxChecked = savedInstanceState.getBoolean("CheckBoxChecked")
            }
            val checkBoxState = this.checkBoxState
            dialog.linkTransformer = linkTransformer
            // One listener serves both buttons. It receives the same Bundle and ref objects, so it
            // works with whatever values they hold when a click happens.
            dialog.buttonClickListener = PrivacyButtonListener(
                dialog, this, flagStore,
                checkBoxState, stateRef, savedInstanceState, currentState
            )

            // only publish area 1 shows the consent check box
            val publishArea = dialog.publishArea
            dialog.checkBoxVisible = publishArea == 1 && dialog.checkBoxVisible
            // Forces checked to true whenever the box is hidden. For example, publish area 2 gives
            // visible=false, so checked=true regardless of the saved value.
            dialog.checkBoxChecked = !dialog.checkBoxVisible || dialog.checkBoxChecked
            val layout = if (publishArea != 1) {
                R.layout.ew_policy_dialog_private_policy_gp
            } else R.layout.ew_policy_dialog_private_policy
            val msg = if (publishArea != 1) {
                R.string.ew_policy_pp_footer
            } else R.string.ew_policy_private_policy_msg

            dialog.setContentView(layout)

            val accept = dialog.findViewById<View>(R.id.ew_policy_accept)
            val disagree = dialog.findViewById<View>(R.id.ew_policy_disagree)
            accept?.setOnClickListener(dialog.buttonClickListener)
            disagree?.setOnClickListener(dialog.buttonClickListener)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener(BackKeyListener.INSTANCE)

            val label = dialog.findViewById<TextView>(R.id.ew_policy_private_policy_msg)
            if (label != null) {
                label.movementMethod = LinkMovementMethod.getInstance()
                var content = dialog.context.resources.getString(msg)
                    .replace(Regex("ew://ixtafen.com"), "ew://${dialog.context.packageName}")
                // The cast relies on fromHtml returning a SpannableStringBuilder, which lets the
                // URL spans be swapped in place.
                val text = dialog.fromHtml(content) as SpannableStringBuilder
                // getSpans returns an array snapshot, so removing spans inside the loop does not
                // disturb iteration.
                text.getSpans(0, text.length, URLSpan::class.java)
                    .forEach { span -> if (span != null) dialog.replaceUrlSpan(text, span) }
                label.text = text
            }

            if (dialog.checkBoxVisible) {
                val block = accept?.parent as? ConstraintLayout
                (block?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // Shrinks the gap above the button block to make room for the check box row;
                    // for example, a 48 px margin becomes 16 px. The params are reassigned so the
                    // layout picks up the change.
                    topMargin /= 3
                    block?.layoutParams = this
                }

                val checkText = dialog.findViewById<TextView>(R.id.ew_policy_check_text)
                if (checkText != null) {
                    checkText.movementMethod = LinkMovementMethod.getInstance()
                    var content = dialog.context.resources.getString(R.string.ew_policy_private_policy_checkbox_text)
                        .replace(Regex("ew://ixtafen.com"), "ew://${dialog.context.packageName}")
                    val text = dialog.fromHtml(content) as SpannableStringBuilder
                    text.getSpans(0, text.length, URLSpan::class.java)
                        .forEach { span -> if (span != null) dialog.replaceUrlSpan(text, span) }
                    checkText.text = text
                }

                val checkBox = dialog.findViewById<View>(R.id.ew_policy_check)
                if (checkBox != null) {
                    checkBox.isSelected = dialog.checkBoxChecked
                    checkBox.visibility = View.VISIBLE
                    // Toggles the selection and mirrors it into checkBoxChecked, which saveState
                    // persists across recreation.
                    checkBox.setOnClickListener { v -> v?.let {
                        it.isSelected = !it.isSelected
                        dialog.checkBoxChecked = it.isSelected
                    } }
                }

                val checkBg = dialog.findViewById<View>(R.id.ew_policy_check_bg)
                // The background starts invisible and is kept on the dialog so it can be shown
                // later.
                checkBg?.visibility = View.INVISIBLE
                dialog.checkBackground = checkBg
            }

            val isPortrait = dialog.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // The infix `and` binds tighter than `>=`, so the masked size class is compared and
            // both large and xlarge screens count.
            val isLargeScreen = dialog.context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
            if (accept != null && disagree != null) {
                val hasHorizontalSpace = isPortrait || isLargeScreen
                var disagreeState = dialog.disagreeState
                if (disagreeState == PolicySettings.DisagreeState.Unset) {
                    // no state given, fall back to the remote configuration
                    val configState = RemoteConfig.INSTANCE.getInt("ew_policy_disagree_state")
                    disagreeState = PolicySettings.DisagreeState.values().find {
                        configState == it.value && it != PolicySettings.DisagreeState.Unset
                    } ?: PolicySettings.DisagreeState.SideBySide
                }
                // Portrait or large screens have room for two buttons in a row, so Normal is
                // upgraded to SideBySide there.
                if (hasHorizontalSpace && disagreeState == PolicySettings.DisagreeState.Normal) {
                    disagreeState = PolicySettings.DisagreeState.SideBySide
                }
                when (disagreeState) {
                    // Turns the stacked buttons into a horizontal spread chain with disagree on
                    // the left at weight 1 and accept on the right at weight 2, so accept takes
                    // two thirds of the shared width. The disagree width becomes 0 so the weights
                    // apply.
                    PolicySettings.DisagreeState.SideBySide -> {
                        val acceptLP = accept.layoutParams as ConstraintLayout.LayoutParams
                        val disagreeLP = disagree.layoutParams as ConstraintLayout.LayoutParams
                        acceptLP.setMargins(0, 0, 0, 0)
                        acceptLP.leftToLeft = ConstraintSet.UNSET
                        acceptLP.leftToRight = R.id.ew_policy_disagree
                        acceptLP.horizontalWeight = 2f
                        accept.layoutParams = acceptLP
                        disagreeLP.width = 0
                        disagreeLP.topToBottom = ConstraintSet.UNSET
                        disagreeLP.topToTop = ConstraintSet.PARENT_ID
                        disagreeLP.rightToRight = ConstraintSet.UNSET
                        disagreeLP.rightToLeft = R.id.ew_policy_accept
                        disagreeLP.horizontalWeight = 1f
                        disagreeLP.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                        // 12 dp converted to pixels; at density 3.0 the gap between the buttons is
                        // 36 px.
                        disagreeLP.setMargins(
                            0,
                            0,
                            (12 * dialog.context.resources.displayMetrics.density).toInt(),
                            0
                        )
                        disagree.layoutParams = disagreeLP
                        disagree.setBackgroundResource(R.drawable.ew_policy_btn_cancel)
                    }
                    PolicySettings.DisagreeState.HideDisagree -> {
                        disagree.visibility = View.GONE
                    }
                    else -> {}
                }
            }

            // In landscape the description can outgrow the screen, so its maximum height is
            // limited to what fits above the bottom anchor.
            if (!isPortrait) {
                val scrollView = dialog.findViewById<View>(R.id.ew_desc)
                if (scrollView != null) {
                    val scrollViewP = scrollView.parent
                    val scrollLP = scrollView.layoutParams
                    if (scrollView is ScrollView &&
                        scrollViewP is ConstraintLayout &&
                        scrollLP is ConstraintLayout.LayoutParams) {
                        // The anchor is the button row outside area 1 and the check box in area 1.
                        // The block is skipped if that view is absent from the layout.
                        @IdRes val bottomId = if (dialog.publishArea != 1) R.id.ew_buttons else R.id.ew_policy_check
                        if (dialog.findViewById<View>(bottomId) != null) {
                            val width = dialog.context.resources
                                .getDimension(if (isPortrait) R.dimen.ew_policy_dialog_width else R.dimen.ew_policy_dialog_land_width)
                                .toInt()
                            var height = dialog.context.resources.displayMetrics.heightPixels
                            @SuppressLint("InternalInsetResource")
                            var statusBarHeight = 0
                            // Reads the status bar height by reflection on the platform's internal
                            // dimension class. If any step throws, the height stays 0 and the full
                            // screen height is used.
                            try {
                                val c = Class.forName("com.android.internal.R\$dimen")
                                val obj = c.newInstance()
                                val field = c.getField("status_bar_height")
                                val x = Integer.parseInt(field.get(obj).toString())
                                statusBarHeight = dialog.context.resources.getDimensionPixelSize(x)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            height -= statusBarHeight
                            // measure the content once to cap the scroll view's max height
                            val oldConstraint = scrollLP.matchConstraintMaxHeight
                            // A zero height with a bottom constraint makes the scroll view fill
                            // the space between its top and the anchor. Measuring the parent at
                            // the exact dialog width and the usable screen height then yields the
                            // largest height that fits.
                            scrollLP.height = 0
                            scrollLP.matchConstraintMaxHeight = 0
                            scrollLP.bottomToTop = bottomId
                            scrollViewP.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            scrollViewP.measure(
                                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                            val toHeight = scrollView.measuredHeight
                            // Keeps the smaller of the old cap and the measured height. For
                            // example, an old cap of 900 and a measured 600 gives 600.
                            // Wrap-content sizing is then restored and the temporary bottom
                            // constraint is removed.
                            scrollLP.matchConstraintMaxHeight = if (oldConstraint > toHeight) toHeight else oldConstraint
                            scrollLP.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            scrollViewP.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            scrollLP.bottomToTop = ConstraintSet.UNSET
                        }
                    }
                }
            }

            // The ref is handed to the invoker, and whatever it holds after the first-show check
            // is logged as the flags parameter.
            val tag = Ref.ObjectRef<String>()
            tag.element = "non_first_time"

            val firstTimeInvoker = FirstTimeInvoker(tag)
            // flag 8 is set once the dialog has been shown for the first time
            if (((flagStore.state.get() as Number).toLong() and 8L) == 0L) {
                firstTimeInvoker.invoke()
                flagStore.addFlags(8L)
            }

            val params = hashMapOf<String, Any?>("popup_id" to "privacy")
            params["flags"] = tag.element
            AnalyticsTracker.Platform.YIFAN.logEvent(context, "popup_window", params)
            return dialog
        }

        override fun onDialogDismiss(isShown: Boolean, dialog: DialogInterface) {
            if (dialog is PrivacyPolicyDialog) {
                // Drops pending what=0 messages so handleMessage cannot restart the animator after
                // dismissal, then stops any running animation.
                dialog.handler?.removeMessages(0)
                dialog.animator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
            }
            super.onDialogDismiss(isShown, dialog)
        }

        override fun saveState(): Bundle {
            // Slots 2 and 3 of the static request list carry the callback and transformer outside
            // the Bundle. The check state goes into the saved Bundle only while a
            // PrivacyPolicyDialog is attached.
            DialogRequests.dialogRequestList[2] = checkBoxState
            DialogRequests.dialogRequestList[3] = linkTransformer
            val dialog = dialogFragment?.dialog
            if (dialog != null && dialog is PrivacyPolicyDialog) {
                state.putBoolean("CheckBoxChecked", dialog.checkBoxChecked)
            }
            return super.saveState()
        }

        override fun restoreState(savedInstanceState: Bundle?): Boolean {
            // Each value is adopted only when present and of the expected type, so a missing entry
            // keeps the builder's current value.
            val checkBoxState = DialogRequests.dialogRequestList[2] as? PolicyCallback
            if (checkBoxState != null) {
                this.checkBoxState = checkBoxState
            }
            @Suppress("UNCHECKED_CAST")
            val linkTransformer = (DialogRequests.dialogRequestList[3] as? ((URLSpan) -> URLSpan?))
            if (linkTransformer != null) {
                this.linkTransformer = linkTransformer
            }
            return super.restoreState(savedInstanceState)
        }
    }
}
