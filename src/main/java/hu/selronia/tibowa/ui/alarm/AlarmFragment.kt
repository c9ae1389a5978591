/*
 * Shows the band's alarms as a list whose rows can be swiped away, and acts on the band's answer
 * to each removal. The view model is made in onCreateView and the list with its swipe helper in
 * onViewCreated. The alarms observer is attached in onStart, so the adapter already exists when
 * the first list arrives. onAlarmResult either starts a deletion on the disk executor or rebinds
 * the rows. onDestroyView then releases the receiver, the list wiring, the adapter and the
 * binding.
 */
package hu.selronia.tibowa.ui.alarm

import alerts.BandResultReceiver
import app.ads.BaseAdFragment
import app.binding.FabListBindingBase
import app.stats.AlarmListViewModel
import app.stats.AlarmObserver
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

/**
 * The band alarms: the list of hh_alarm rows, the FAB that opens the edit screen for a new
 * alarm (ClickDispatcher kind 0, which keeps the one-alarm limit of the free version) and swipe to
 * remove an alarm from the band (ViewClickListener kind 0, which registers [receiver] for the result).
 */
class AlarmFragment : BaseAdFragment(), alerts.AlarmResultOwner {

    companion object {
        /** The id that marks a new alarm, as AlarmEditFragmentArgs reads a missing id. */
        const val DEFAULT_CODE = -1
    }

    /**
     * Assigned in onCreateView and read in onStart and onAlarmResult, so those rely on a view
     * having been created first.
     */
    lateinit var viewModel: AlarmListViewModel
    @JvmField var binding: FabListBindingBase? = null
    @JvmField var adapter: ScheduleAdapter? = null
    /**
     * Non-null only while registered with the context; onDestroyView unregisters it and sets it
     * back to null, so it is never unregistered twice.
     */
    @JvmField var receiver: BandResultReceiver? = null
    var itemTouchHelper: ItemTouchHelper? = null

    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = true

    override fun shouldShowBanner() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the fragment rather than to its view, so the same view model and its alarms
        // LiveData outlive a recreated view; that is why onStart checks for existing observers.
        viewModel = ViewModelProvider(this)[AlarmListViewModel::class.java]
        val binding = DataBindingUtil.inflate<FabListBindingBase>(inflater, R.layout.fragment_alarm, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        binding.fab.setOnClickListener(ClickDispatcher(this, 0))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)
        adapter = ScheduleAdapter(ItemComparator(0), 0)
        // The returned helper is kept so clearScheduleList can detach it later; binding!! holds
        // because onCreateView has just set it.
        itemTouchHelper = showScheduleList(this, binding!!.list, adapter!!, ViewClickListener(this, 0))
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs on every start, not only the first, each time with the fragment's arguments.
        viewModel.onCreate(arguments)
        // onStart runs again after each return to the screen; one observer is enough.
        if (!viewModel.alarms.hasObservers()) {
            viewModel.alarms.observe(viewLifecycleOwner, AlarmObserver(this, 0))
        }
    }

    /** Called before moving to the edit screen, so this list leaves with the exit transition. */
    fun prepareTransition() {
        setupExitTransition()
    }

    /**
     * The band's answer to a swiped alarm (BandResultReceiver kind ALARM): once the band removed it, the alarm is deleted here too
     * (AlarmActionTask 0, then its notice); otherwise the row is bound again.
     */
    override fun onAlarmResult(alarm: hu.selronia.tibowa.db.AlarmEntity?, action: String?, done: Boolean) {
        // Only a finished REMOVE of a known alarm deletes the local row; a failed answer, a null
        // alarm or any other action falls to the else branch.
        if (done && alarm != null && "REMOVE" == action) {
            val database = (core.ServiceLocator.getAppComponent() as alerts.AppComponent).getDatabase()
            // The deletion runs on the disk executor, off the main thread, with this fragment
            // passed to the task.
            hu.selronia.tibowa.db.AppDatabase.appExecutors.diskIO.execute(app.stats.AlarmActionTask(this, database, alarm, 0))
        } else {
            // Rebinding every row brings back the row the swipe had moved aside, since the alarm
            // stays.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        if (receiver != null) {
            // Unregistered as the view goes, so the receiver does not outlive the screen that
            // registered it.
            requireContext().unregisterReceiver(receiver)
            receiver = null
        }
        clearScheduleList(binding?.list, adapter, itemTouchHelper)
        itemTouchHelper = null
        adapter = null
        binding?.fab?.setOnClickListener(null)
        // binding is still set while super.onDestroyView runs and is cleared only afterwards.
        super.onDestroyView()
        binding = null
    }
}
