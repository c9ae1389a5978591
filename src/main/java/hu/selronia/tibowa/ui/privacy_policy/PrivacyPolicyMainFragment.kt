/*
 * Answers one yes/no question from the app's default shared preferences: whether anything is
 * stored under pref_consent_status_non_gdpr. The fragment class carries no views or lifecycle code
 * of its own, and callers use only the companion's check, which @JvmStatic exposes to Java as a
 * plain static method. Only the key's presence is tested, and its value is never read.
 */
package hu.selronia.tibowa.ui.privacy_policy

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

/**
 * The privacy policy screen (layout fragment_privacy_policy_main: a pager of the policy and its consent page,
 * consent.ConsentFragment on fragment_privacy_policy_eu_consent) is not in the project; its callers (the call settings
 * screens) only ask whether the policy was accepted before they let a data-sharing switch stay on.
 */
class PrivacyPolicyMainFragment : Fragment() {
    companion object {
        /**
         * The policy is the app's own: accepted once the user has answered on its consent page, which stores the
         * answer as pref_consent_status_non_gdpr (ClickDispatcher kind 13). Guessed: the page's accept step is not in
         * the sources; any stored answer counts. The ad networks' consent (pref_consent_status) is another matter.
         */
        @JvmStatic
        fun isPolicyAccepted(activity: Activity): Boolean =
            PreferenceManager.getDefaultSharedPreferences(activity).contains("pref_consent_status_non_gdpr")
    }
}
