/*
 * Dialog shown for a network error. The init block inflates the layout, makes the dialog the click
 * handler for both buttons, and attaches show and dismiss listeners. Each button click ends in
 * dismiss. Overriding show logs a popup event before the dialog is displayed.
 */
package policy

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import com.ixtafen.policy.R
import analytics.AnalyticsTracker

class NetworkErrorDialog(context: Context) : BasePolicyDialog(context), View.OnClickListener {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.ew_policy_dialog_network_error, null)
        view.findViewById<View>(R.id.ew_policy_i_know)?.setOnClickListener(this)
        view.findViewById<View>(R.id.ew_policy_goto_setting)?.setOnClickListener(this)
        setDialogView(view)

        setOnShowListener(ShowListener(this))
        setOnDismissListener(DismissListener(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // This button does nothing beyond the dismiss that follows.
            R.id.ew_policy_i_know                -> {
            }
            R.id.ew_policy_goto_setting          -> {
                AnalyticsTracker.Platform.YIFAN.logEvent(context, "button_click", mapOf("button_id" to "goto_setting"))
                // The click is logged first, and then the system settings screen opens.
                context.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
        dismiss()
    }


    override fun show() {
        AnalyticsTracker.Platform.YIFAN.logEvent(context, "popup_window", mapOf("popup_id" to "networkError"))

        super.show()
    }
}
