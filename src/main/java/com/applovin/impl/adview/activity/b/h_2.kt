/*
 * Routes clicks for several unrelated views through one listener: kind picks the branch, and
 * target is cast to the type that branch expects, so a mismatched pair throws ClassCastException.
 * Every kind except 2 just forwards the target and the clicked view to a static handler. Kind 2
 * drives a privacy policy dialog held in PolicyDialogHolder. Accept stores state 1 in the holder
 * and in AgentHolder.record, then calls onAccept. Disagree resolves an action that exits at once,
 * opens a confirm dialog, or asks for a second tap. The dialog is dismissed afterwards unless the
 * second-tap branch returned early.
 */
package com.applovin.impl.adview.activity.b

import actions.DisagreeAction
import agent.AgentHolder
import analytics.Analytics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ixtafen.policy.R
import com.hyprmx.android.sdk.footer.FooterFragment
import com.hyprmx.android.sdk.header.WebTrafficHeaderFragment
import config.PolicyConfig
import enums.EnumOrdinals
import net.pubnative.lite.sdk.views.CloseableContainer
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
import policy.BackKeyListener
import policy.ExitClickListener
import policy.PolicyButtonDialog
import policy.PrivacyPolicyDialog

class h_2(val target: Any?, val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                a_2.f(target as a_2, view)
            }
            1 -> {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.b(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                    view
                )
            }
            2 -> {
                val holder = target as PrivacyPolicyDialog.PolicyDialogHolder
                // A null view gives a null id, which matches neither button, so the click only
                // dismisses the dialog.
                val id = view?.id
                if (id == R.id.ew_policy_accept) {
                    Analytics.Platform.YIFAN.logEvent(
                        holder.context,
                        "button_click",
                        mapOf("button_id" to "privacy_confirm")
                    )
                    // State is set before the copy so that AgentHolder.record receives the new
                    // value 1.
                    holder.state.set(1L)
                    AgentHolder.record.value = holder.state.get()
                    holder.listener?.onAccept()
                } else if (id == R.id.ew_policy_disagree) {
                    var action = holder.disagreeAction
                    // Action 4 means the action comes from PolicyConfig; candidate 4 is skipped in
                    // the search, so the result never stays 4.
                    if (action == 4) {
                        // Resolve the configured action; falls back to 2 when none matches.
                        val configured = PolicyConfig.getInt("ew_policy_disagree_action")
                        var found = 0
                        for (candidate in EnumOrdinals.values(4)) {
                            if (DisagreeAction.code(candidate) == configured && candidate != 4) {
                                found = candidate
                                break
                            }
                        }
                        action = if (found == 0) 2 else found
                    }
                    // Action 3 survives only on channel 1: for example, channel 0 with action 3
                    // becomes 2 before the ordinal lookup. Ordinals other than 0, 1 and 2 do
                    // nothing before the dismiss.
                    when (EnumOrdinals.ordinal(if (holder.dialog.channel != 1 && action == 3) 2 else action)) {
                        0 -> holder.listener?.onExit()
                        1 -> {
                            val context = holder.context
                            // The confirm dialog gets the holder through ExitClickListener and the
                            // same channel, which picks its strings below.
                            val confirmDialog = PolicyButtonDialog(context)
                            confirmDialog.listener = ExitClickListener(holder)
                            confirmDialog.channel = holder.dialog.channel
                            val content = LayoutInflater.from(confirmDialog.context)
                                .inflate(R.layout.ew_policy_dialog_policy_exit_confirm, null)
                            // Channel 1 uses the plain strings; any other channel uses the _gp
                            // variants.
                            val official = confirmDialog.channel == 1
                            content.findViewById<TextView>(R.id.ew_exit_confirm_title)
                                .setText(if (official) R.string.ew_policy_exit_policy_confirm_title
                                else R.string.ew_policy_exit_policy_confirm_title_gp)
                            content.findViewById<TextView>(R.id.ew_exit_confirm_desc)
                                .setText(if (official) R.string.ew_policy_exit_policy_confirm_msg
                                else R.string.ew_policy_exit_policy_confirm_msg_gp)
                            content.findViewById<TextView>(R.id.ew_policy_back)
                                .setText(if (official) R.string.ew_policy_back else R.string.ew_policy_back_gp)
                            content.findViewById<TextView>(R.id.ew_policy_exit)
                                .setText(if (official) R.string.ew_policy_exit_game
                                else R.string.ew_policy_exit_game_gp)
                            // Both buttons share the confirm dialog as their click listener.
                            content.findViewById<View>(R.id.ew_policy_back)?.setOnClickListener(confirmDialog)
                            content.findViewById<View>(R.id.ew_policy_exit)?.setOnClickListener(confirmDialog)
                            // Outside taps cannot close it, and the back key goes to
                            // BackKeyListener.
                            confirmDialog.setCanceledOnTouchOutside(false)
                            confirmDialog.setOnKeyListener(BackKeyListener)
                            confirmDialog.applyContent(content)
                            confirmDialog.show()
                        }
                        2 -> {
                            // Exiting needs a second tap 400 to 2000 ms after the first; the first tap shows a hint.
                            val now = System.currentTimeMillis()
                            // Worked timing: with last at 0 the elapsed time exceeds 2000, so the
                            // hint shows and the time is saved. A tap 1000 ms later exits, one 200
                            // ms later is ignored without moving the timer, and one 3000 ms later
                            // shows the hint again.
                            val last = holder.lastExitClickTime
                            val elapsed = now - last
                            if (elapsed < 400L || elapsed > 2000L) {
                                if (last != 0L && elapsed <= 2000L) {
                                    return
                                }
                                holder.lastExitClickTime = now
                                val context = holder.context
                                val tip = LayoutInflater.from(context)
                                    .inflate(R.layout.ew_policy_toast, null) as TextView
                                tip.setText(R.string.ew_policy_exit_policy_tip)
                                val toast = Toast(context)
                                toast.setGravity(Gravity.CENTER, 0, 0)
                                toast.duration = Toast.LENGTH_SHORT
                                toast.view = tip
                                toast.show()
                                return
                            }
                            holder.listener?.onExit()
                        }
                    }
                }
                // Runs after accept, after any exit path, and for unmatched ids; the returns above
                // skip it so the dialog stays open for the second tap.
                holder.dialog.dismiss()
            }
            3 -> {
                FooterFragment.c(target as FooterFragment, view)
            }
            4 -> {
                WebTrafficHeaderFragment.a(target as WebTrafficHeaderFragment, view)
            }
            5 -> {
                CloseableContainer.a(target as CloseableContainer, view)
            }
            6 -> {
                PNAPIContentInfoView.c(target as PNAPIContentInfoView, view)
            }
            else -> {
                // Covers kind 7 and every other value not matched above, including negatives.
                ViewControllerVast.b(target as ViewControllerVast, view)
            }
        }
    }
}
