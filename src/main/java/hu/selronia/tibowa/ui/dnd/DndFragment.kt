/*
 * Runs the do-not-disturb list screen. onCreateView creates the view model and binding and wires
 * the add button. onViewCreated builds the adapter and the swipe helper through showScheduleList,
 * and onStart loads the arguments and starts observing the view model's items. The binding,
 * adapter and touch helper last only as long as the view: onDestroyView hands them to
 * clearScheduleList and then drops them. viewModel is lateinit and first set in onCreateView, so
 * onStart relies on the view having been created.
 */
package hu.selronia.tibowa.ui.dnd

import app.ads.BaseAdFragment
import app.binding.FabListBindingBase
import app.dnd.DndListViewModel
import app.dnd.DndLiveDataObserver
import app.stats.ClickDispatcher
import app.stats.ItemComparator
import app.stats.ScheduleAdapter
import app.stats.ViewClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.alarm.clearScheduleList
import hu.selronia.tibowa.ui.alarm.showScheduleList

/**
 * The do-not-disturb windows: the list of hh_dnd rows, the FAB that opens the edit screen
 * for a new window (ClickDispatcher kind 5, which keeps the one-window limit of the free version)
 * and swipe to toggle a window (ViewClickListener kind 1, which saves and resends the windows).
 */
class DndFragment : BaseAdFragment() {

    companion object {
        /** The id that marks a new window, as DndEditFragmentArgs reads a missing id. */
        const val DEFAULT_CODE = -1
    }

    lateinit var viewModel: DndListViewModel
    @JvmField var binding: FabListBindingBase? = null
    @JvmField var adapter: ScheduleAdapter? = null
    var itemTouchHelper: ItemTouchHelper? = null

    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = true

    override fun shouldShowBanner() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the same view model is returned on every view re-creation
        // while the fragment lives.
        viewModel = ViewModelProvider(this)[DndListViewModel::class.java]
        val binding = DataBindingUtil.inflate<FabListBindingBase>(inflater, R.layout.fragment_dnd, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        binding.fab.setOnClickListener(ClickDispatcher(this, 5))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)
        // A fresh adapter is made for each view, since onDestroyView clears and drops the previous
        // one.
        adapter = ScheduleAdapter(ItemComparator(12), 1)
        // binding!! holds because onCreateView set it just before. The returned helper is kept so
        // that onDestroyView can hand it back to clearScheduleList.
        itemTouchHelper = showScheduleList(this, binding!!.list, adapter!!, ViewClickListener(this, 1))
    }

    override fun onStart(owner: LifecycleOwner) {
        viewModel.loadArgs(arguments)
        // onStart runs again after each return to the screen; one observer is enough.
        if (!viewModel.items.hasObservers()) {
            // The observer is tied to the view's lifecycle, so LiveData removes it when the view
            // is destroyed. hasObservers then turns false again and the next view registers its
            // own observer.
            viewModel.items.observe(viewLifecycleOwner, DndLiveDataObserver(this, 0))
        }
    }

    /** Called before moving to the edit screen, so this list leaves with the exit transition. */
    fun prepareTransition() {
        setupExitTransition()
    }

    override fun onDestroyView() {
        // Runs while binding, adapter and helper are still set; binding?.list passes null instead
        // of throwing when there is no binding.
        clearScheduleList(binding?.list, adapter, itemTouchHelper)
        itemTouchHelper = null
        adapter = null
        // DndFragment's ClickDispatcher was given this fragment, so detaching it keeps the
        // outgoing view from holding a reference to it.
        binding?.fab?.setOnClickListener(null)
        super.onDestroyView()
        binding = null
    }
}
