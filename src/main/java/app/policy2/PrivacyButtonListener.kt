/*
 * Handles clicks on the privacy dialog's accept and disagree buttons. Accepting with the checkbox
 * clear shows a throttled toast, schedules a blink of the checkbox background and returns with the
 * dialog still open; accepting with it checked sets flag bit 1, persists the store, calls onAccept
 * and clears the wrapper's target array. Disagreeing resolves an action, possibly from remote
 * config, and then opens an exit confirmation, exits, or asks for a second press. The disagree
 * action and last click time are shared references, so their values outlive a single click.
 */
package app.policy2

import analytics.AnalyticsTracker
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.callback.PolicyCallback
import app.config.ServiceConfig
import app.core.PolicyRegistry.DisagreeAction
import app.dialog.DialogTypes
import app.policy.FlagStore
import app.util.VerifyHelper
import com.ixtafen.policy.R
import kotlin.jvm.internal.Ref

internal class PrivacyButtonListener(
  private val dialog: PrivacyPolicyDialog, private val owner: PrivacyPolicyDialog.Builder, private val state: FlagStore, private val exitListener: PolicyCallback?, private val disagreeAction: Ref.ObjectRef<DisagreeAction>, private val bundle: Bundle, private val lastClickTime: Ref.LongRef
): View.OnClickListener {

  override fun onClick(v: View?) {
    val dialog = dialog
    val owner = owner
    val state = state
    val exitListener = exitListener
    var disagreeAction = disagreeAction
    val bundle = bundle
    val lastClickTime = lastClickTime
    val showDialog = DisagreeAction.ShowDialog
    val onLineCtrl = DisagreeAction.OnLineCtrl
    val platform = AnalyticsTracker.Platform.YIFAN
    when (v?.id) {
      R.id.ew_policy_accept -> {
        /*
           * 同意隐私条款
           */
        if (!dialog.checkBoxChecked) {
          val now = System.currentTimeMillis()
          // The toast shows at most once per 2 seconds: with timestamp 10000, a click at 11000
          // shows nothing and one at 12500 shows it, while the blink is rescheduled every time.
          if (now - dialog.timestamp > 2000) {
            val context = dialog.context
            val toastView = LayoutInflater.from(context).inflate(R.layout.ew_policy_toast, null) as TextView
            toastView.setText(R.string.ew_policy_private_policy_checkbox_toast)
            val toast = Toast(context)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = toastView
            toast.show()

            dialog.timestamp = now
          }
          val background: View? = dialog.checkBackground
          if (background != null) {  // 执行闪烁动画
            var animator = dialog.animator
            if (animator == null) {
              // Built once with seven alpha keyframes over 1300 ms, then cached on the dialog so
              // later clicks reuse it.
              animator = ObjectAnimator.ofFloat(background, "alpha", 0f, 1f, 0f, 1f, 0f, 1f, 0f)
              animator.duration = 1300
              animator.addListener(VisibilityAnimatorListener(background))
            }
            if (animator.isRunning) {
              animator.cancel()
            }

            var handler = dialog.handler
            if (handler == null) {
              handler = Handler(Looper.getMainLooper(), dialog)
              dialog.handler = handler
            }

            dialog.animator = animator

            // This method never starts the animator; it posts two empty messages to the dialog,
            // the handler's callback, 1500 ms and 4300 ms later.
            handler.sendEmptyMessageDelayed(0, 1500)
            handler.sendEmptyMessageDelayed(0, 4300)
          }
          platform.logEvent(owner.context, "button_click", mapOf("button_id" to "privacy_confirm_invalid"))
          return
        } else {
          platform.logEvent(owner.context, "button_click", mapOf("button_id" to "privacy_confirm"))
          state.addFlags(1L)
          // The flag is added before persisting so the stored state records the acceptance.
          VerifyHelper.instance.persist(state)
          exitListener?.onAccept()
          owner.dialogInstance.dialogWrapper.target.fill(null)
        }
      }
      R.id.ew_policy_disagree -> {
        /*
           * 不同意隐私条款
           */
        var action = disagreeAction.element
        if (action == onLineCtrl) {
          val value = ServiceConfig.instance.getInt("ew_policy_disagree_action")
          // The assignment after the if runs on every non-matching entry, so without a match the
          // result is ShowDialog; an entry equal to OnLineCtrl is never chosen.
          for (disagree in DisagreeAction.values()) {
            if (disagree.value == value && disagree != onLineCtrl) {
              action = disagree
              break
            }
            action = showDialog //默认显示弹窗
          }
        }

        // ShowToast is allowed only when publishArea is 1.
        if (dialog.publishArea != 1 && action == DisagreeAction.ShowToast) {
          action = showDialog
        }

        when (action) {
          DisagreeAction.ShowDialog -> {
            // The checkbox state travels in owner.state to the exit confirmation fragment.
            bundle.putBoolean("CheckBoxChecked", dialog.checkBoxChecked)
            owner.state.putAll(bundle)
            val transformer = owner.linkTransformer
            DialogTypes.exitConfirmPolicyDialog.enabled = false
            val fragment = ExitConfirmPolicyDialog.PolicyExitFragment(owner.context).apply {
              exitCallback = exitListener
              urlSpanMapper = transformer
              addState(owner.state)
            }
            fragment.show2()
          }
          DisagreeAction.Exit -> {  // 直接启动退出行为
            exitListener?.onExit()
            owner.dialogInstance.dialogWrapper.target.fill(null)
          }
          DisagreeAction.ShowToast -> {
            val now = System.currentTimeMillis()
            val last = lastClickTime.element
            val escape = now - last
            // Exit needs a second press 400 to 2000 ms after the last toast. Example: toast at
            // 5000, a press at 5200 is ignored, 5900 exits, 8000 shows the toast again and resets
            // the time.
            if (escape < 400 || escape > 2000) {
              if (last != 0L && escape <= 2000) {
                return
              }
              lastClickTime.element = now
              val context = owner.context
              val toastView = LayoutInflater.from(context).inflate(R.layout.ew_policy_toast, null) as TextView
              toastView.setText(R.string.ew_policy_exit_policy_tip)
              val toast = Toast(context)
              toast.setGravity(Gravity.CENTER, 0, 0)
              toast.duration = Toast.LENGTH_SHORT
              toast.view = toastView
              toast.show()
              return
            }
            exitListener?.onExit()
            owner.dialogInstance.dialogWrapper.target.fill(null)
          }
          else -> Unit
        }
      }
    }
    // Early returns skip this; every other path, including unknown ids, closes through the
    // fragment or falls back to dismiss().
    dialog.fragment?.dismissOnShowing() ?: dialog.dismiss()
  }
}
