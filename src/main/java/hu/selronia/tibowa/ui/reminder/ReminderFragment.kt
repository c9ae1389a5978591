package hu.selronia.tibowa.ui.reminder

import app.ads.BaseAdFragment
import alerts.BandResultReceiver
import app.binding.ListScreenBinding
import alerts.SettingsNavigationAction
import app.stats.ClickDispatcher
import app.stats.ItemComparator
import app.stats.ScheduleAdapter
import stats.ScrollListener
import app.stats.ViewClickListener
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hu.selronia.tibowa.R
import reminders.ReminderObserver
import reminders.ReminderViewModel
import java.lang.ref.WeakReference
import java.util.Calendar

class ReminderFragment : BaseAdFragment(), MenuProvider {

    lateinit var viewModel: ReminderViewModel
    @JvmField var binding: ListScreenBinding? = null
    @JvmField var adapter: ScheduleAdapter? = null
    @JvmField var receiver: BandResultReceiver? = null
    var itemTouchHelper: ItemTouchHelper? = null

    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = true


    override fun shouldShowBanner() = false

    override fun onPrepareMenu(menu: Menu) {
        // Do nothing
    }

    override fun onMenuClosed(menu: Menu) {
        // Do nothing
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.quick_jump) {
            NavHostFragment.findNavController(this)
                .navigate(SettingsNavigationAction().apply { arguments["label"] = 2132017508 })
            return true
        }
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.reminder_toolbar, menu)
    }


    // Creates the view model and inflates the ListScreenBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // Get the view model of this fragment
        viewModel = ViewModelProvider(this)[ReminderViewModel::class.java]


        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<ListScreenBinding>(inflater, R.layout.fragment_reminder, container, false).apply {
            // Binding updates follow the view's lifecycle, not the fragment's, so they stop when
            // the view is destroyed.
            setLifecycleOwner(viewLifecycleOwner)
        }
        this.binding = binding
        // Set the click listener for the FAB
        binding.fab.setOnClickListener(ClickDispatcher(this, 19))
        // Return the root view of the layout
        return binding.root
    }

    // This method is called when the view hierarchy associated with the fragment is destroyed
    override fun onDestroyView() {
        // If the receiver is not null, unregister it from the context and clear any weak references to it

        if (receiver != null) {
            // Unregistering first stops further broadcasts from reaching a fragment whose view is
            // going away; the same steps run again in onLifecycleStop, and whichever runs first
            // sets receiver to null so the other skips it.
            context!!.unregisterReceiver(receiver)
            // The weak owner reference is cleared and dropped only when it still points at
            // something, so the receiver no longer reaches back into this fragment.
            receiver!!.fragmentRef?.run {
                if (get() != null) {
                    clear()
                    receiver!!.fragmentRef = null
                }
            }

            receiver = null
        }
        // If the binding is not null, set the click listener of the FAB to null

        binding?.run {
            fab.setOnClickListener(null)
        }
        // If the item touch helper is not null, detach it from the recycler view and set it to null

        itemTouchHelper?.run {
            attachToRecyclerView(null)
            itemTouchHelper = null
        }
        // If the adapter is not null, perform the following operations on it:
        // - Detach the adapter from the recycler view
        // - Clear the weak reference to the fragment
        // - Set the calendar to null
        // - Set itself to null
        adapter?.run {
            // The adapter is detached while binding is still set, because binding becomes null
            // only after super.onDestroyView below.
            binding!!.recyclerView.adapter = null
            // Dropping the fragment reference and the calendar lets a retained adapter release
            // this fragment; fragmentRef must be non-null here, since onViewCreated always sets
            // it.
            fragmentRef!!.clear()
            fragmentRef = null
            calendar = null
            adapter = null
        }
        // Call the superclass implementation of onDestroyView
        super.onDestroyView()
        // Set the binding to null
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        viewModel.load()
        // onStart can run many times during one view's life, so the observer is added only once to
        // avoid duplicate callbacks for each update.
        if (!viewModel.items.hasObservers()) {
            viewModel.items.observe(
                viewLifecycleOwner,
                ReminderObserver(this, 0)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)

        // Register this fragment as the activity's menu provider
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)

        // Create a LinearLayoutManager and set it as the layout manager of the recycler view
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        binding!!.recyclerView.apply {
            // Set the layout manager of the recycler view
            this.layoutManager = layoutManager
            // Preserve the focus of the recycler view after any layout changes
            setPreserveFocusAfterLayout(true)
            // Set the item view cache size of the recycler view
            setItemViewCacheSize(10)
            // Set the recycler view to have a fixed size
            setHasFixedSize(true)
            // Add a scroll listener to the recycler view
            addOnScrollListener(ScrollListener(this@ReminderFragment, 7))
        }

        // Get a calendar instance
        val calendar = Calendar.getInstance()

        // Initialize the adapter and set its fragment reference, calendar, and time format
        adapter = ScheduleAdapter(ItemComparator(19), 2)
        // A weak reference lets the adapter call back into the fragment without holding it alive
        // after its view is gone.
        adapter!!.fragmentRef = WeakReference(this@ReminderFragment)
        adapter!!.calendar = calendar
        // The time format comes from the device's 12/24-hour setting, read once each time the view
        // is created.
        adapter!!.timeFormat = DateFormat.getTimeFormat(context)

        // Set the stateRestorationPolicy of the adapter
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // Set the adapter of the recycler view
        binding!!.recyclerView.adapter = adapter

        // Initialize the item touch helper and set its callback
        itemTouchHelper = ItemTouchHelper(ViewClickListener(this@ReminderFragment, 3))
        // Attaching needs the recycler view, so this runs after the adapter is set; onDestroyView
        // later detaches it by passing null.
        itemTouchHelper!!.attachToRecyclerView(binding!!.recyclerView)
    }

    /** Called before moving to the edit screen, so this list leaves with the exit transition. */
    fun prepareTransition() {
        setupExitTransition()
    }

    override fun onStop(owner: LifecycleOwner) {
        if (receiver != null) {
            context!!.unregisterReceiver(receiver)
            receiver!!.fragmentRef?.run {
                if (get() != null) {
                    clear()
                    receiver!!.fragmentRef = null
                }
            }

            receiver = null
        }
    }

}
