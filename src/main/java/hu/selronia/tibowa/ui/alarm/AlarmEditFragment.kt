/*
 * Drives the alarm editor through an AlarmEditViewModel, whose alarm LiveData holds the state
 * shared by the binding, the observer, the time result and the save. onCreateView creates the view
 * model and the binding and attaches the up, name and back handlers. onViewCreated then observes
 * the alarm and starts the view model from the arguments. saveAlarm runs the write on the disk
 * executor; navigateBack, reached after it, sends the alarm and pops the screen on the main
 * thread.
 */
package hu.selronia.tibowa.ui.alarm

import alerts.AppComponent
import app.ads.BaseAdFragment
import app.binding.SettingsBinding5
import app.stats.AlarmEditClickListener
import app.stats.AlarmEditViewModel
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
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AlarmEntity
import hu.selronia.tibowa.db.AppDatabase
import java.util.Calendar

/**
 * Edits one band alarm: time (the time picker answers with request code 1), name, weekdays
 * and on/off. Up or back saves it (ActionTask kind 7 writes hh_alarm), then [navigateBack] sends the
 * alarm to the band (cmd SET_ALARM) and returns to the list.
 */
class AlarmEditFragment : BaseAdFragment() {

    companion object {
        /** A new alarm: on, 07:00, every weekday, no name. */
        @JvmStatic
        fun createDefaultAlarm(): AlarmEntity =
            AlarmEntity(true, 7 * 3600000L, 0, "", false, false, true, true, true, true, true, false)
    }

    lateinit var viewModel: AlarmEditViewModel
    /**
     * Nullable, so the view's binding can be released in onDestroyView.
     */
    @JvmField var binding: SettingsBinding5? = null
    @JvmField var calendar: Calendar = Calendar.getInstance()

    /**
     * This screen opts out of native, interstitial and banner ads.
     */
    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = false

    override fun shouldShowBanner() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the fragment, the view model survives view recreation, and it exists before
        // onViewCreated uses it.
        viewModel = ViewModelProvider(this)[AlarmEditViewModel::class.java]
        val binding = DataBindingUtil.inflate<SettingsBinding5>(inflater, R.layout.fragment_alarm_edit, container, false)
        binding.viewModel = viewModel
        // With the view's lifecycle as owner, bound LiveData stops updating the views once they
        // are destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener(AlarmEditClickListener(this, 0))
        binding.nameInput.setOnClickListener(AlarmEditClickListener(this, 1))
        // Tied to the view's lifecycle, the back callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 0))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, false)
        viewModel.alarm.observe(viewLifecycleOwner, LiveDataObserver(this, 0))
        // A missing arguments bundle becomes an empty one, so init never receives null.
        viewModel.init(arguments ?: Bundle())
    }

    /** The time picker's answer (request code 1): the alarm time in ms after midnight. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // No loaded alarm means nothing to update, whatever the result.
        val alarm = viewModel.alarm.value as AlarmEntity? ?: return
        // Other request codes, a cancelled picker and missing data are ignored.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) return
        // A result without the extra keeps the current time.
        alarm.setTime(data.getLongExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE", alarm.getTime()))
        // Setting the same object again still notifies observers, which refreshes the bound views.
        viewModel.alarm.value = alarm
    }

    fun saveAlarm() {
        val database = (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
        // The database write runs on the disk executor, away from the main thread.
        AppDatabase.appExecutors.diskIO.execute(ActionTask(7, this, database))
    }

    /**
     * After the save (on the disk thread): the stored alarm goes to the band, also when the screen has
     * already been left, and the screen returns to the list.
     */
    fun navigateBack() {
        val alarm = viewModel.alarm.value as AlarmEntity?
        if (alarm != null) MiBandIntentService.setAlarm(ServiceLocator.getContext(), alarm, true)
        // Navigation must run on the main thread, and once the fragment is no longer added it has
        // no NavController to pop.
        AppDatabase.appExecutors.mainThread.execute {
            if (isAdded) NavHostFragment.findNavController(this).popBackStack()
        }
    }

    /** The alarm to edit no longer exists (LiveDataObserver kind 0 got null): back to the list. */
    fun finishEditing() {
        if (isAdded) NavHostFragment.findNavController(this).popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held.
        binding = null
    }
}
