/*
 * Edits one ReminderEntity held in the reminder LiveData of the fragment-scoped ItemFetchTask.
 * onCreateView binds the layout to that view model and wires the up button to save, the two time
 * fields to a time picker and the back key to BackPressedCallback. onViewCreated observes the
 * reminder, so every change redraws the time fields and day toggles, and then runs ReminderTask.
 * The picker's result comes back in onActivityResult, which edits the entity in place and
 * reassigns it to the LiveData. Saving runs TaskDispatcher kind 28 on the disk executor, and
 * reloadData pops back to the previous screen on the main thread.
 */
package hu.selronia.tibowa.ui.reminder

import alerts.AppComponent
import app.ads.BaseAdFragment
import app.binding.SettingsBinding3
import app.dispatch2.TaskDispatcher
import app.reminder.ItemFetchTask
import app.reminder.ReminderTask
import app.stats.BackPressedCallback
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import core.ServiceLocator
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.ReminderEntity
import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment
import java.util.Calendar
import timeutil.DurationFormatter

/**
 * Edits one reminder: name, time (request code 1) and, when it repeats, the end time
 * (request code 2), sound and on/off. Back or up saves it (TaskDispatcher kind 28 writes hh_reminder
 * and restarts the reminder service, which sends the reminders to the band).
 */
class ReminderEditFragment : BaseAdFragment() {

    /**
     * Times are milliseconds after midnight: 9 × 3,600,000 = 32,400,000 ms is 09:00, used for both
     * the time and the end time.
     */
    companion object {
        /** A new reminder: on, 09:00, no repeat, with sound, every day. */
        @JvmStatic
        fun createEmptyEntity(): ReminderEntity =
            ReminderEntity(0L, true, "", 9 * 3600000L, 9 * 3600000L, 0L, null, "", true, true, true, true, true, true, true, true)
    }

    /**
     * Created in onCreateView and scoped to this fragment. Its reminder LiveData is the single
     * copy that the fields, the picker result and the save all use.
     */
    lateinit var viewModel: ItemFetchTask
    @JvmField var binding: SettingsBinding3? = null

    override fun shouldShowNativeAd() = false

    override fun shouldShowInterstitial() = false

    override fun shouldShowBanner() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[ItemFetchTask::class.java]
        val binding = DataBindingUtil.inflate<SettingsBinding3>(inflater, R.layout.fragment_reminder_edit, container, false)
        binding.data = viewModel
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        // Up does not navigate by itself: it saves, and the screen closes only when reloadData
        // runs after the write.
        binding.toolbar.setNavigationOnClickListener { saveReminder() }
        // Each field opens the picker with its own request code and the reminder's current value
        // as the starting time. The reminder must already be loaded when a field is tapped,
        // because the cast needs a non-null value.
        binding.hostInput.setOnClickListener { showTimePicker(1, binding.hostLayout.hint, (viewModel.reminder.value as ReminderEntity).timeStart) }
        binding.portInput.setOnClickListener { showTimePicker(2, binding.portLayout.hint, (viewModel.reminder.value as ReminderEntity).timeEnd) }
        // Registered against the view's lifecycle, so the callback is removed with the view and
        // only intercepts back while this screen is shown.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 7))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, false)
        // The reminder's times and days show on their fields, as the alarm and DND editors show theirs (LiveDataObserver 0, 5).
        viewModel.reminder.observe(viewLifecycleOwner) { value ->
            val reminder = value as ReminderEntity
            val binding = binding!!
            // Formatted with the device's time format, 12 or 24 hour.
            binding.hostInput.setText(DateFormat.getTimeFormat(context).format(DurationFormatter.toDateToday(null, reminder.timeStart)))
            binding.portInput.setText(DateFormat.getTimeFormat(context).format(DurationFormatter.toDateToday(null, reminder.timeEnd)))
            // The toggles are passed Monday first, while the day flags are passed Sunday first, in
            // Calendar's day order.
            DurationFormatter.updateDayToggles(binding.mondayToggle, binding.tuesdayToggle, binding.wednesdayToggle, binding.thursdayToggle, binding.fridayToggle,
                binding.saturdayToggle, binding.sundayToggle, Calendar.getInstance(), reminder.isDaySunday, reminder.isDayMonday, reminder.isDayTuesday,
                reminder.isDayWednesday, reminder.isDayThursday, reminder.isDayFriday, reminder.isDaySaturday)
        }
        // Called directly with run(), on the main thread. It runs after the observer is
        // registered, so any value it puts into the LiveData reaches the fields.
        ReminderTask(this, 0).run()
    }

    private fun showTimePicker(requestCode: Int, title: CharSequence?, time: Long) {
        // A layout without a hint gives an empty title.
        MiBandTimePickerDialogFragment.showTimePicker(parentFragmentManager, this, requestCode, title?.toString() ?: "", time, false)
    }

    /** The time picker's answer (ms after midnight): code 1 the time, 2 the end time. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a loaded reminder, a picker result is ignored.
        val entity = viewModel.reminder.value as ReminderEntity? ?: return
        // A cancelled picker leaves the reminder unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val time = data.getLongExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE", -1L)
        // Any other request code returns before the LiveData is touched.
        when (requestCode) {
            1 -> entity.setTimeStart(time)
            2 -> entity.setTimeEnd(time)
            else -> return
        }
        // The same instance is set again; LiveData still notifies, so the observer redraws the
        // changed time.
        viewModel.reminder.value = entity
    }

    fun saveReminder() {
        val database = (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
        // The write runs on the disk executor, off the main thread, with the database taken from
        // the app component.
        AppDatabase.appExecutors.diskIO.execute(TaskDispatcher(28, this, database))
    }

    /** After the save: back to the list, which reads hh_reminder again. */
    fun reloadData() {
        // Runs back on the main thread. The save finishes asynchronously, so the fragment may have
        // been removed by then, and the isAdded check skips navigation in that case.
        AppDatabase.appExecutors.mainThread.execute {
            if (isAdded) NavHostFragment.findNavController(this).popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after the view is gone; the observer's binding!! is valid only while the view
        // exists.
        binding = null
    }
}
