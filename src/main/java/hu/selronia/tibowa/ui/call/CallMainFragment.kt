/*
 * Hosts the call settings page and the contacts page in a tabbed ViewPager2, with an add button
 * that starts hidden. onViewCreated loads the call settings view model, which is scoped to this
 * fragment, before it builds the pager. It then registers a page callback that decides when the
 * button shows. onDestroyView removes the callback, the click listener and the adapter from the
 * binding before releasing it.
 */
package hu.selronia.tibowa.ui.call

import app.ads.BaseAdFragment
import app.binding.MainPagerBinding2
import app.stats.ClickDispatcher
import app.ui.action.CallPagerAdapter
import app.ui.action.FragmentPageCallback
import android.os.Bundle
import app.ui.action.CallSettingsViewModel
import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator
import hu.selronia.tibowa.R

/**
 * The call screen: a pager of the call settings page (CallSettingsFragment, whose
 * view model is scoped to this fragment) and, when the band takes contacts, the contacts page. The
 * add button (shown on the contacts page, FragmentPageCallback kind 0) opens the contacts editor
 * (ClickDispatcher kind 2).
 */
class CallMainFragment : BaseAdFragment() {

    @JvmField var binding: MainPagerBinding2? = null
    var pageCallback: FragmentPageCallback? = null

    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = true

    override fun shouldShowBanner() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<MainPagerBinding2>(inflater, R.layout.fragment_call_main, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, false)
        // The call settings page's view model is this screen's (its page reads it from here): the stored call settings.
        ViewModelProvider(this)[CallSettingsViewModel::class.java].loadData(arguments)
        val binding = binding!!
        binding.pager.adapter = CallPagerAdapter(0, this)
        // Position 0 is always the settings tab, and any other position gets the contacts title.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.setText(if (position == 0) R.string.settings else R.string.title_contacts_edit)
        }.attach()
        pageCallback = FragmentPageCallback(this, 0)
        // The same instance is kept in pageCallback so onDestroyView can unregister it.
        binding.pager.registerOnPageChangeCallback(pageCallback!!)
        binding.addFab.setOnClickListener(ClickDispatcher(this, 2))
        // Hidden from the start; only the page callback shows it.
        binding.addFab.hide()
    }

    override fun onDestroyView() {
        // The binding may already be null, and then there is nothing to detach.
        binding?.let { binding ->
            pageCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
            binding.addFab.setOnClickListener(null)
            // Clearing the adapter means the pager no longer holds it, nor this fragment, which
            // the adapter was given.
            binding.pager.adapter = null
        }
        pageCallback = null
        super.onDestroyView()
        binding = null
    }
}
