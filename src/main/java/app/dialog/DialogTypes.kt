package app.dialog

import android.content.Context
import app.policy2.ExitConfirmDialog
import app.policy2.HealthTipsDialog
import app.policy2.NetworkErrorDialog
import app.policy2.PolicyContentDialog
import app.policy2.PolicyExitDialog
import app.policy2.PrivacyPolicyDialog
import app.policy2.RealNameDialog
import app.policy2.SchoolAgeDialog
import com.ixtafen.policy.dialog.fragment.StateDialogFragment

/**
 * Declares one DialogType per dialog. Each pairs a name and a number with a singleton factory that
 * makes a fresh builder for a given Context on every invoke. Four types turn cancelable off: the
 * private policy, real-name auth and both exit-confirm types. Each exit-confirm type takes over
 * another type's state object, so anything stored through one is seen through the other.
 */
object DialogTypes {

    /**
     * Implements (Context) -> Builder, so it can be passed wherever a factory function is
     * expected; each call returns a new builder.
     */
    private object SchoolAgeFactory : (Context) -> SchoolAgeDialog.Builder {
        override fun invoke(context: Context): SchoolAgeDialog.Builder {
            return SchoolAgeDialog.Builder(context)
        }
    }

    val schoolAgeDialog = StateDialogFragment.DialogType(
        "SchoolAgeDialog",
        4, SchoolAgeFactory
    )

    private object PolicyContentFactory : (Context) -> PolicyContentDialog.PolicyContentDialogBuilder {
        override fun invoke(context: Context): PolicyContentDialog.PolicyContentDialogBuilder {
            return PolicyContentDialog.PolicyContentDialogBuilder(context)
        }
    }

    val policyContentDialog = StateDialogFragment.DialogType(
        "PolicyContentDialog",
        4,
        PolicyContentFactory
    )

    private object PrivatePolicyFactory : (Context) -> PrivacyPolicyDialog.Builder {
        override fun invoke(context: Context): PrivacyPolicyDialog.Builder {
            return PrivacyPolicyDialog.Builder(context)
        }
    }

    /**
     * Cancelable is set after construction, so the dialog cannot be dismissed by cancelling.
     */
    val privatePolicyDialog = StateDialogFragment.DialogType(
        "PrivatePolicyDialog",
        4, PrivatePolicyFactory
    )
        .apply { cancelable = false }

    private object ExitConfirmPolicyFactory : (Context) -> PolicyExitDialog.PolicyExitFragment {
        override fun invoke(context: Context): PolicyExitDialog.PolicyExitFragment {
            return PolicyExitDialog.PolicyExitFragment(context)
        }
    }

    val exitConfirmPolicyDialog = StateDialogFragment.DialogType(
        "ExitConfirmPolicyDialog",
        0,
        ExitConfirmPolicyFactory
    )
        .apply {
            // privatePolicyDialog must stay declared above this property, because object
            // properties initialize in order; moving it below would read it before it is set.
            state = privatePolicyDialog.state
            cancelable = false
        }

    private object RealNameAuthFactory : (Context) -> RealNameDialog.RealNameBuilder {
        override fun invoke(context: Context): RealNameDialog.RealNameBuilder {
            return RealNameDialog.RealNameBuilder(context)
        }
    }

    val realNameAuthDialog = StateDialogFragment.DialogType(
        "RealNameAuthDialog", 4,
        RealNameAuthFactory
    ).apply { cancelable = false }

    private object ExitConfirmFactory : (Context) -> ExitConfirmDialog.ExitConfirmFragment {
        override fun invoke(context: Context): ExitConfirmDialog.ExitConfirmFragment {
            return ExitConfirmDialog.ExitConfirmFragment(context)
        }
    }

    val exitConfirmDialog = StateDialogFragment.DialogType(
        "ExitConfirmDialog", 0,
        ExitConfirmFactory
    )
        .apply {
            // Works like the policy exit type: realNameAuthDialog must be declared earlier, and
            // both types now share one state object.
            state = realNameAuthDialog.state
            cancelable = false
        }

    private object NetworkErrorFactory : (Context) -> NetworkErrorDialog.NetworkErrorDialogBuilder {
        override fun invoke(context: Context): NetworkErrorDialog.NetworkErrorDialogBuilder {
            return NetworkErrorDialog.NetworkErrorDialogBuilder(context)
        }
    }

    /**
     * Keeps the default cancelable setting, as do the school-age, policy-content and health-tips
     * types.
     */
    val networkErrorDialog = StateDialogFragment.DialogType(
        "NetworkErrorDialog",
        4, NetworkErrorFactory
    )

    private object HealthTipsFactory : (Context) -> HealthTipsDialog.HealthTipsFragment {
        override fun invoke(context: Context): HealthTipsDialog.HealthTipsFragment {
            return HealthTipsDialog.HealthTipsFragment(context)
        }
    }

    val healthTipsDialog = StateDialogFragment.DialogType(
        "HealthTipsDialog",
        4, HealthTipsFactory
    )
}
