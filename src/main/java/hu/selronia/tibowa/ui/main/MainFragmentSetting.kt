/*
 * The list rows come from the view model's stateHolder, a WatchFaceListAdapter shows them, and an
 * ItemTouchHelper on the list handles drag and swipe. Nothing is written while the user drags or
 * swipes. saveSettings reads stateHolder's current value only at leave time, stores the names, and
 * then navigates up itself.
 */
package hu.selronia.tibowa.ui.main

import alerts.AppPreferences
import alerts.FilterPredicate
import app.ads.BaseAdFragment
import app.binding.ToolbarListBinding
import app.devices.AppViewModel
import app.devices.CardItemData
import app.devices.WatchFaceListAdapter
import app.stats.BackPressedCallback
import app.stats.ClickDispatcher
import app.stats.ItemComparator
import app.stats.LiveDataObserver
import app.ui.action.ContactItemTouchCallback
import app.watchface.model.MappingFunction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hu.selronia.tibowa.R
import java.lang.ref.WeakReference
import java.util.stream.Collectors

/**
 * The home screen's card settings: every card type in the home screen's order (AppViewModel, TaskDispatcher kind 19);
 * a card is dragged among the shown ones and swiped away to hide it (ContactItemTouchCallback's card kind). The shown
 * cards are stored in their order when the screen is left (back: BackPressedCallback kind 4; the toolbar's up arrow:
 * ClickDispatcher kind 8) under AppPreferences.mainCardsKey, which MainFragment reads.
 */
class MainFragmentSetting : BaseAdFragment() {

    lateinit var viewModel: AppViewModel
    @JvmField var binding: ToolbarListBinding? = null
    @JvmField var adapter: WatchFaceListAdapter? = null

    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = false

    override fun shouldShowBanner() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[AppViewModel::class.java]
        val binding = DataBindingUtil.inflate<ToolbarListBinding>(inflater, R.layout.fragment_main_setting, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 8))
        // Registered with the view's lifecycle, so the callback is removed when the view is
        // destroyed and a new view adds a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 4))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, false)
        val adapter = WatchFaceListAdapter(ItemComparator(14), 0)
        // A weak reference, so the adapter does not keep the fragment alive.
        adapter.fragment = WeakReference(this)
        this.adapter = adapter
        binding!!.list.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding!!.list.adapter = adapter
        // The helper is not kept in a field; it stays attached to the list and goes away with it.
        ItemTouchHelper(ContactItemTouchCallback(this, 2)).attachToRecyclerView(binding!!.list)
        viewModel.stateHolder.observe(viewLifecycleOwner, LiveDataObserver(this, 6))
        viewModel.load(savedInstanceState)
    }

    /** The list is shown once its cards are there (LiveDataObserver kind 6). */
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /** The toolbar's up arrow: as the back key, the choice is stored and the screen left. */
    // Guessed: onCardClick's body is nowhere; the one view this screen gives kind 8 is its up arrow.
    fun onCardClick() {
        saveSettings()
    }

    /** Stores the shown cards, in their order, as the names MainFragment reads; then back to the home screen. */
    fun saveSettings() {
        @Suppress("UNCHECKED_CAST")
        val items = viewModel.stateHolder.value as List<CardItemData>?
        if (items != null) {
            // Only rows that pass FilterPredicate 5 are mapped to names, joined with commas in
            // list order. Shown rows A then B give "A,B". No shown rows give an empty string,
            // which MainFragment reads as unset and replaces with the defaults.
            val names = items.stream().filter(FilterPredicate(5)).map(MappingFunction(5)).map { it as String }
                .collect(Collectors.joining(","))
            // Without a settings object the write is skipped.
            getAppSettings()?.putString(AppPreferences.mainCardsKey, names)
        }
        NavHostFragment.findNavController(this).navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are dropped after super, since they belong to the view that has just gone.
        adapter = null
        binding = null
    }
}
