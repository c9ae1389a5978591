/*
 * A page that shows no ads of its own and holds a single checkbox, set from the stored non-GDPR
 * consent value. The view binding lives only between onCreateView and onDestroyView. A click is
 * handed to a ClickDispatcher of kind 13, so this fragment only reads the preference and never
 * writes it.
 */
package consent

import app.ads.BaseAdFragment
import app.binding.OptionsBinding
import app.stats.ClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import hu.selronia.tibowa.R

/**
 * The ad privacy choice outside the EU consent form: one checked option, personalized ads, stored as
 * pref_consent_status_non_gdpr (PERSONALIZED / NON_PERSONALIZED; ClickDispatcher kind 13), which AdsBaseActivity
 * hands to the ad networks when it starts them.
 */
class ConsentFragment : BaseAdFragment() {

    @JvmField var binding: OptionsBinding? = null

    /**
     * All three ad slots (native, interstitial, banner) are switched off for this page.
     */
    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = false

    override fun shouldShowBanner() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<OptionsBinding>(inflater, R.layout.fragment_privacy_policy_eu_consent, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, false)
        // Guessed: which of the layout's three options is the personalized-ads one is not known; the first is used.
        binding!!.option1.isChecked = preferences.getString("pref_consent_status_non_gdpr", "PERSONALIZED") != "NON_PERSONALIZED"
        // Any stored value other than NON_PERSONALIZED, including a missing key, shows the box
        // checked. Saving a changed choice is left to the dispatcher.
        binding!!.option1.setOnClickListener(ClickDispatcher(this, 13))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not kept alive while the fragment itself survives; the
        // binding!! calls assume onViewCreated runs between creation and this point.
        binding = null
    }
}
