/*
 * Shows the privacy policy or terms of service as HTML in a full-screen WebView dialog. The nested
 * builder copies options from the Bundle into the dialog's PolicySettings, resolves the account
 * name, picks one of four raw HTML resources from the CN-account flag and content type, then
 * substitutes the account, color and email placeholders before loading the page. A missing account
 * configuration makes createDialog throw PolicyConfigException.
 */
package app.policy2

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.f_2
import app.content.PolicySettings
import app.core.PolicyRegistry
import app.dialog.BaseDialogBuilder
import app.dialog.DialogTypes
import app.exception.PolicyConfigException
import app.util.formatColor
import com.applovin.impl.a.a.b_2
import com.criteo.publisher.advancednative.t_2
import com.ixtafen.policy.R

/**
 * 显示隐私政策内容
 */
class PolicyContentDialog(context: Context) : Dialog(
  context, R.style.EwPolicyFullScreenDialog
) {
  val settings: PolicySettings

  init {
    // Referencing the object forces its initialization before the settings are built.
    PolicyRegistry
    settings = PolicySettings(context)
  }

  class PolicyContentDialogBuilder(context: Context) : BaseDialogBuilder(
    context, DialogTypes.policyContentDialog
  ) {
    override fun onShowChanged(isShow: Boolean, dialog: Dialog) {
      if (!isShow) {
        AnalyticsTracker.Platform.YIFAN.logEvent(context, "popup_window", mapOf("popup_id" to "PolicyContent"))
      }
      super.onShowChanged(isShow, dialog)
    }

    override fun createDialog(bundle: Bundle): Dialog {
      val dialog = PolicyContentDialog(context)
      val settings = dialog.settings
      if (bundle.containsKey("PolicyTextColor")) {
        // Each key is checked first, so the getInt defaults never apply; absent keys keep the
        // PolicySettings values.
        settings.textColor = bundle.getInt("PolicyTextColor", 4013373)
      }
      if (bundle.containsKey("PolicyBgColor")) {
        settings.bgColor = bundle.getInt("PolicyBgColor", -1)
      }

      /*
       * 设置当前隐私政策属于哪个账户主体
       */
      if (bundle.containsKey("PolicyAccount")) {
        val account = bundle.getInt("PolicyAccount", 0)
        val ids = f_2.a()
        // Takes the first id from f_2.a() whose f_2.c value equals the requested account; flag
        // stays 0 when nothing matches, and then the settings are left as they were.
        var flag = 0
        for (id in ids) {
          if (f_2.c(id) == account) {
            flag = id
            break
          }
        }
        if (flag != 0) {
          settings.account = flag
          // isCnAccount becomes true only when the matched id is 1.
          settings.isCnAccount = 1 == flag
        }
      }
      // Both keys are required; the bundle's CN flag, defaulting to false, then overrides any
      // value set by the account match above.
      if (bundle.containsKey("PolicyCustomAccount") && bundle.containsKey("PolicyEmail")) {
        val customAccount = bundle.getString("PolicyCustomAccount", "")
        val email = bundle.getString("PolicyEmail", "")
        val isCnAccount = bundle.getBoolean("PolicyIsCNAccount", false)
        settings.customAccount = customAccount
        settings.email = email
        settings.isCnAccount = isCnAccount
      }
      if (bundle.containsKey("PolicyContentType")) {
        settings.contentType = bundle.getInt("PolicyContentType", 1)
      }
      dialog.setContentView(R.layout.ew_policy_content)
      val decorView = dialog.findViewById<View>(R.id.ew_policy_close)
      // 关闭按钮的点击事件
      decorView?.setOnClickListener(b_2(dialog, 3))
      val wb = dialog.findViewById<WebView>(R.id.ew_policy_content)
      val itemAccountId = settings.account
      val customAccount = settings.customAccount
      // A custom account wins; otherwise a nonzero account id goes through f_2.b. Example: no
      // custom account and account 0 gives null, so the exception is thrown.
      val account = customAccount
        ?: (if (itemAccountId != 0) f_2.b(itemAccountId) else null)
        ?: throw PolicyConfigException("未配置PolicyAccount或CustomPolicyAccount属性，以便设置隐私条款的账户主体")
      val isCnAccount = settings.isCnAccount
      // 内容类型为1时显示隐私政策，否则显示服务条款
      val localHtml: String = if (isCnAccount && settings.contentType == 1) {
        val cnPrivacyPolicyHtml = t_2.i(settings.context, R.raw.ew_policy_cn_policy)
        // The inserted link holds the [ixtafen] placeholder, so [website] must be replaced before
        // the account; with a custom account it is simply removed. Missing raw text becomes an
        // empty page.
        val replace =
          (cnPrivacyPolicyHtml ?: "").replace("[website]", settings.customAccount?.let {
            ""
          } ?: "（<a target=\"_blank\" href=\"https://www.company.example/\">[ixtafen]</a>）", false)
        replace.replace("[ixtafen]", account, false)
      } else if (isCnAccount) {
        val cnPrivacyPolicyHtml = t_2.i(settings.context, R.raw.ew_policy_cn_terms)
        (cnPrivacyPolicyHtml ?: "").replace("[ixtafen]", account, false)
      } else if (settings.contentType == 1) {
        val gPrivacyPolicyHtml = t_2.i(settings.context, R.raw.ew_policy_gp_policy)
        (gPrivacyPolicyHtml ?: "").replace("[ixtafen]", account, false)
      } else {
        val gPrivacyPolicyHtml = t_2.i(settings.context, R.raw.ew_policy_gp_terms)
        (gPrivacyPolicyHtml ?: "").replace("[ixtafen]", account, false)
      }
      // Color placeholders are filled the same way whichever resource was chosen, text color
      // first, then background.
      val foreColorTagValue = formatColor(settings.textColor)
      val samePageText: String = localHtml.replace("[ewForeColor]", foreColorTagValue, false)
      val bgColorTagValue = formatColor(settings.bgColor)
      val similarPageText: String = samePageText.replace("[ewBgColor]", bgColorTagValue, false)
      val email = settings.email
      // The fixed contact address in the text is replaced only when an email was configured.
      val finalHtml: String = if (email != null) {
        similarPageText.replace("Privacy@ixtafen.cc", email, false)
      } else {
        similarPageText
      }
      // The built string is loaded directly, with no base URL and no history URL.
      wb.loadDataWithBaseURL(null, finalHtml, "text/html", "UTF-8", null)
      return dialog
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener): BaseDialogBuilder {
      onDismissListener = listener
      return this
    }
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
