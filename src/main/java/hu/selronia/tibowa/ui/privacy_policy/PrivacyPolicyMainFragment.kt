package hu.selronia.tibowa.ui.privacy_policy

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

/**
 * The privacy policy screen (layout fragment_privacy_policy_main: a pager of the policy and the EU consent
 * page) is not in the project; its callers (the call settings screens) only ask whether the policy was
 * accepted before they let a data-sharing switch stay on.
 */
class PrivacyPolicyMainFragment : Fragment() {
    companion object {
        /**
         * Inferred: the acceptance is the EU consent answer AdsBaseActivity.saveConsentStatus stores (logged as
         * "privacy_policy.eu_consent"): given (OBTAINED) or not needed (NOT_REQUIRED). No answer yet = not accepted.
         */
        @JvmStatic
        fun isPolicyAccepted(activity: Activity): Boolean {
            val status = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_consent_status", "UNKNOWN")
            return status == "OBTAINED" || status == "NOT_REQUIRED"
        }
    }
}
