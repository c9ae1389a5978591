/*
 * Edits a single do-not-disturb window held in the view model's dndLiveData. onCreateView binds
 * the layout to the view model and wires the toolbar, the inputs and the back press. onViewCreated
 * starts observing dndLiveData and runs DndEditRunnable kind 0. Time picker answers change the
 * start or end of the same entity and publish it again. saveDnd writes on the disk executor
 * through ActionTask kind 16, after which reloadData pops back on the main thread.
 */
package hu.selronia.tibowa.ui.dnd

import alerts.AppComponent
import app.ads.BaseAdFragment
import app.binding.SettingsBinding6
import app.dnd.DndEditClickListener
import app.dnd.DndEditRunnable
import app.dnd.DndEditViewModel
import app.stats.BackPressedCallback
import app.stats.LiveDataObserver
import app.tasks.ActionTask
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import core.ServiceLocator
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.DndEntity
import java.util.Calendar

/**
 * Edits one do-not-disturb window: name, start and end time (the time picker answers with
 * request code 1 or 2), weekdays and what it mutes. Back or up saves it (ActionTask kind 16 writes
 * hh_dnd and resends the windows to the band through DeviceIntentService.startDndService).
 */
class DndEditFragment : BaseAdFragment() {

    /**
     * createEmptyEntity gives times in milliseconds after midnight: 22 × 3,600,000 = 79,200,000
     * for the start and 7 × 3,600,000 = 25,200,000 for the end, so the start is later in the day
     * than the end.
     */
    companion object {
        /** A new window: on, 22:00 to 07:00 every day, muting calls and notifications. */
        @JvmStatic
        fun createEmptyEntity(): DndEntity =
            DndEntity(true, 22 * 3600000L, 7 * 3600000L, "", true, true, false, true, true, true, true, true, true, true)
    }

    lateinit var viewModel: DndEditViewModel
    @JvmField var binding: SettingsBinding6? = null
    @JvmField var calendar: Calendar = Calendar.getInstance()

    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = false

    override fun shouldShowBanner() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[DndEditViewModel::class.java]
        val binding = DataBindingUtil.inflate<SettingsBinding6>(inflater, R.layout.fragment_dnd_edit, container, false)
        // The layout reads and shows its values straight from the view model through data binding.
        binding.viewModel = viewModel
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener(DndEditClickListener(this, 0))
        binding.alarmInput.setOnClickListener(DndEditClickListener(this, 1))
        binding.notificationInput.setOnClickListener(DndEditClickListener(this, 2))
        binding.bleSwitch.setOnClickListener(DndEditClickListener(this, 3))
        // Tied to the view's lifecycle, so the back callback goes with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 3))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, false)
        viewModel.dndLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 5))
        DndEditRunnable(this, 0).run()
    }

    /** The time picker's answer: request code 1 is the start, 2 the end (ms after midnight). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a loaded window the answer is dropped, whatever it holds.
        val entity = viewModel.dndLiveData.value as DndEntity? ?: return
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Reads -1 when the extra is missing.
        val time = data.getLongExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE", -1L)
        // Any other request code returns here, so dndLiveData is left as it was.
        when (requestCode) {
            1 -> entity.setTimeStart(time)
            2 -> entity.setTimeEnd(time)
            else -> return
        }
        // Setting the same entity again still notifies dndLiveData's observers, so the shown times
        // update.
        viewModel.dndLiveData.value = entity
    }

    fun saveDnd() {
        val database = (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
        // The write runs on the disk executor, so the caller on the main thread does not wait for
        // it.
        AppDatabase.appExecutors.diskIO.execute(ActionTask(16, this, database))
    }

    /** After the save: back to the list, which reads hh_dnd again. */
    fun reloadData() {
        AppDatabase.appExecutors.mainThread.execute {
            // Posted to the main thread so it can be called from the write's thread; once the
            // fragment is no longer added, it does not navigate.
            if (isAdded) NavHostFragment.findNavController(this).popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
