/*
 * Shows and edits per-group notification settings, reading and writing the group held in a
 * NotificationEditViewModel shared with the parent fragment. onCreateView gets the view model and
 * inflates the binding. onViewCreated then fills the option arrays and lookup maps, builds the
 * horizontal icon adapter and wires click listeners. A tap opens an IconListSheet picker tagged
 * with a request code, and onActivityResult uses the same code to store the picked value in the
 * group and refresh the matching field text. onDestroy drops the arrays, the adapter and the
 * listeners.
 */
package app.dispatch2

import alerts.ActivityCalculator

import alerts.AppComponent

import alerts.DeviceConnection
import alerts.StringDecoder
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.BaseAdFragment
import app.binding.SettingsFormBinding
import android.util.SparseArray
import options.OptionsLoader
import app.options.IconEntry
import core.ServiceLocator
import app.sheets.BaseEditorSheet
import app.sheets.IconAdapter
import app.sheets.IconListSheet
import app.stats.LiveDataObserver
import com.bumptech.glide.lPt1
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.LoadMode
import hu.selronia.tibowa.db.NotificationMatchMode
import java.lang.ref.WeakReference

/**
 * Fragment for configuring display and interaction settings for a notification group.
 *
 * Layout id:
 *  - R.layout.reminder_settings_form
 *
 * Manages UI for:
 * - Text size
 * - Display time duration
 * - Repeat notifications
 * - Vibration behavior
 * - Group display mode and order
 * - Monitoring switch
 */
class TextSettingsFragment : BaseAdFragment(), View.OnClickListener {

    /**
     * Parallel arrays filled in onViewCreated: index 0 is the "off" entry with value "0", and
     * every other index holds a size as text.
     */
    var textSizeLabels: Array<String?>? = null
    var textSizeValues: Array<String?>? = null
    /**
     * Maps a stored text size (0 or a size) to its label, so a size read back from a picker can be
     * shown by value rather than by index.
     */
    var textSizeMap: SparseArray<String?>? = SparseArray()

    var displayTimeLabels: Array<String>? = null
    /**
     * Parallel to displayTimeLabels; displayTimeMap is keyed by these values, not by position.
     */
    var displayTimeValues: IntArray? = null
    var displayTimeMap: SparseArray<String?>? = SparseArray()

    /**
     * Loaded in onViewCreated; updateUi compares each entry's label name with the group's alert to
     * choose the selected icon.
     */
    lateinit var alerts: Array<IconEntry>

    /**
     * The stored repeat value is an index into this array, so a picked value must stay within its
     * bounds.
     */
    var repeatLabels: Array<String>? = null

    var groupDisplayLabels: Array<String>? = null
    /**
     * Enum names that are offered to the group display picker and parsed back with
     * LoadMode.valueOf.
     */
    lateinit var groupDisplayValues: Array<String>

    var groupOrderLabels: Array<String>? = null
    lateinit var groupOrderValues: Array<String>

    /**
     * Built in onViewCreated and nulled in onDestroy; updateUi dereferences it with !!, so it must
     * not run outside that window.
     */
    var adapter: IconAdapter? = null
    var config: DeviceConnection? = null
    lateinit var viewModel: NotificationEditViewModel
    lateinit var binding: SettingsFormBinding

    /**
     * Update UI state based on current group data from ViewModel.
     */
    fun updateUi(force: Boolean) {
        // Guards against calls before onCreateView has set the binding. A null group also ends the
        // update without touching the views.
        if (!::binding.isInitialized) return
        val group = viewModel.group.value ?: return
        binding.enabled = group.isMonitoring
        binding.notifySwitch.setText(
            getString(if (group.isMonitoring) R.string.monitoring_on else R.string.monitoring_off)
        )
        // Keeps the first entry whose label name equals group.alert. If no entry matches,
        // selectedPosition keeps its previous value, which starts at 0.
        for (pos in alerts.indices) {
            if (alerts[pos].label.name == group.alert) {
                adapter!!.selectedPosition = pos
                break
            }
        }

        // The adapter is attached on the first call only; later calls just ask the attached
        // adapter to rebind its rows.
        if (binding.optionList.adapter == null) {
            binding.optionList.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
        binding.optionList.smoothScrollToPosition(adapter!!.selectedPosition)
    }

    override fun shouldShowNativeAd() = true

    override fun shouldShowBanner() = false

    override fun shouldShowInterstitial() = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled sheet leaves the group and the fields as they were.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        val form = binding
        val state = viewModel.group.value
        // Each request code matches the code given to IconListSheet.newInstance in onClick. All
        // results arrive as a string extra and are converted here; Integer.valueOf throws on null
        // or non-numeric text.
        when (requestCode) {
            2 -> {
                // The key is the size itself, so a result of "35" shows the label stored under 35,
                // and "0" shows the "off" label.
                state!!.textContentSize = Integer.valueOf(
                    data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                )
                form.codeInput.setText(textSizeMap!!.get(state.textContentSize) as CharSequence?)
            }
            3 -> {
                state!!.displayTime = Integer.valueOf(
                    data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                )
                form.nameInput.setText(displayTimeMap!!.get(state.displayTime) as CharSequence?)
            }
            4 -> {
                // Vibration count is saved only for premium users. Otherwise it is reset to 0 and
                // a notice is shown, with any failure in the lookup or display ignored.
                if (getAppSettings()!!.isPremium()) {
                    val result = data!!
                        .getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    val times = Integer.valueOf(result)
                    state!!.vibrationTimes = times
                    // Zero or a negative count shows the "disabled" text; otherwise the picked
                    // number is shown as it was returned.
                    form.emailInput.setText(
                        if (times <= 0) getString(R.string.disabled)
                        else result
                    )
                } else {
                    state!!.vibrationTimes = 0
                    try {
                        val string = resources.getIdentifier(StringDecoder.decode(
                            7,
                            byteArrayOf()
                        ), "string", requireContext().packageName)
                        lPt1.implements_(view, string, 0).show()
                    } catch (e: Exception) {
                        // the notice is optional
                    }
                }
            }
            6 -> {
                // Same premium gate as vibration; without it, repeat is forced back to 0.
                if (getAppSettings()!!.isPremium()) {
                    state!!.repeat = Integer.valueOf(
                        data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    )
                    form.noteInput.setText(repeatLabels!![state.repeat])
                } else {
                    state!!.repeat = 0
                    try {
                        val string = resources.getIdentifier(
                            ActivityCalculator.xorDecode(
                                "",
                                byteArrayOf()
                            ), "string", requireContext().packageName)
                        lPt1.implements_(view, string, 0).show()
                    } catch (e: Exception) {
                        // the notice is optional
                    }
                }
            }
            8 -> {
                val result = data!!
                    .getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                // The enum ordinal is used as an index into groupDisplayLabels, so the label array
                // must list entries in the same order as LoadMode. An unknown name makes valueOf
                // throw IllegalArgumentException.
                val pos = LoadMode.valueOf(result!!).ordinal
                state!!.setGroupDisplay(LoadMode.valueOf(result))
                form.phoneInput.setText(groupDisplayLabels!![pos])
            }
            9 -> {
                val result = data!!
                    .getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                // As with group display, labels are indexed by NotificationMatchMode ordinal.
                val pos = NotificationMatchMode.valueOf(result!!).ordinal
                state!!.setGroupOrder(NotificationMatchMode.valueOf(result))
                form.addressInput.setText(groupOrderLabels!![pos])
            }
            else -> {}
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The sixth and ninth checks act as a pair where checking one clears the other; both
            // may still be unchecked.
            R.id.sixthCheck -> {
                val form = binding
                if (form.sixthCheck.isChecked)
                    form.ninthCheck.isChecked = false
            }
            R.id.ninthCheck -> {
                val form = binding
                if (form.ninthCheck.isChecked)
                    form.sixthCheck.isChecked = false
            }
            R.id.seventhCheck -> {
                val form = binding
                if (form.seventhCheck.isChecked)
                    form.eighthCheck.isChecked = false
                // The code field can be used only while monitoring is switched on and one of the
                // seventh or eighth checks is set.
                binding.codeInput.isEnabled = form.notifySwitch.isChecked &&
                    (form.seventhCheck.isChecked || form.eighthCheck.isChecked)
            }
            R.id.eighthCheck -> {
                val form = binding
                if (form.eighthCheck.isChecked)
                    form.seventhCheck.isChecked = false
                binding.codeInput.isEnabled = form.notifySwitch.isChecked &&
                    (form.seventhCheck.isChecked || form.eighthCheck.isChecked)
            }
            R.id.sixthButton -> updateUi(true)
            // A sheet opens only when BaseEditorSheet.isNotShown returns true for the parent
            // fragment manager. The last argument preselects the group's current value.
            R.id.codeInput -> if (BaseEditorSheet.isNotShown(parentFragmentManager)) {
                val state = viewModel.group.value
                IconListSheet.newInstance(
                    this@TextSettingsFragment,
                    2,
                    getString(R.string.group_tap_action),
                    null,
                    textSizeLabels, textSizeValues,
                    state!!.textContentSize.toString()
                ).showSheet(parentFragmentManager)
            }
            R.id.secondButton -> if (BaseEditorSheet.isNotShown(parentFragmentManager)) {
                val state = viewModel.group.value
                IconListSheet.newInstance(
                    this@TextSettingsFragment,
                    3,
                    getString(R.string.email_input_label),
                    null,
                    displayTimeLabels,
                    displayTimeValues!!.map { it.toString() }.toTypedArray(),
                    state!!.displayTime.toString()
                ).showSheet(parentFragmentManager)
            }
            R.id.seventhButton -> if (BaseEditorSheet.isNotShown(parentFragmentManager)) {
                val state = viewModel.group.value

                // Values are the label indices, for example "0", "1", "2" for three labels,
                // matching how onActivityResult indexes repeatLabels.
                IconListSheet.newInstance(
                    this@TextSettingsFragment,
                    6,
                    getString(R.string.note_input_label),
                    null,
                    repeatLabels,
                    repeatLabels!!.indices.map { it.toString() }.toTypedArray(),
                    state!!.repeat.toString()
                ).showSheet(parentFragmentManager)
            }
            R.id.eighthButton -> if (BaseEditorSheet.isNotShown(parentFragmentManager)) {
                val state = viewModel.group.value
                // Six fixed choices: index 0 is "disabled" with value "0", and indices 1 to 5
                // carry the counts 1 to 5 as both label and value.
                val labels = arrayOfNulls<String>(6)
                val values = arrayOfNulls<String>(6)
                labels[0] = getString(R.string.disabled)
                values[0] = "0"
                for (j in 1..5) {
                    labels[j] = j.toString()
                    values[j] = j.toString()
                }
                val sheet = IconListSheet.newInstance(
                    this@TextSettingsFragment,
                    4,
                    binding.emailLayout.hint.toString(),
                    null,
                    labels, values,
                    state!!.vibrationTimes.toString()
                )
                sheet.setTitleImage(R.drawable.oneclick_vibrate)
                sheet.showSheet(parentFragmentManager)
            }
            R.id.emailButton -> if (BaseEditorSheet.isNotShown(parentFragmentManager)) {
                val state = viewModel.group.value
                IconListSheet.newInstance(
                    this@TextSettingsFragment,
                    8,
                    getString(R.string.phone_input_label),
                    null,
                    groupDisplayLabels, groupDisplayValues,
                    state!!.groupDisplay
                ).showSheet(parentFragmentManager)
            }
            R.id.addressButton -> if (BaseEditorSheet.isNotShown(parentFragmentManager)) {
                val state = viewModel.group.value
                IconListSheet.newInstance(
                    this@TextSettingsFragment,
                    9,
                    getString(R.string.address_input_label),
                    null,
                    groupOrderLabels, groupOrderValues,
                    state!!.groupOrder
                ).showSheet(parentFragmentManager)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Uses the parent fragment's ViewModelStore, so this fragment edits the same
     * NotificationEditViewModel instance as its parent. If the fragment is not nested, the !!
     * throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragment = parentFragment!!
        viewModel = ViewModelProvider(
            fragment.viewModelStore,
            fragment.defaultViewModelProviderFactory,
            fragment.defaultViewModelCreationExtras
        ).get(NotificationEditViewModel::class.java)
        binding = DataBindingUtil.inflate<SettingsFormBinding>(
            inflater,
            R.layout.fragment_notification_edit_setting, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }.apply {
            // Hands the view model to the binding, so layout expressions can read the group from
            // it.
            adapter = this@TextSettingsFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the option arrays and maps. This is onDestroy, so the view and binding may
        // outlive this point only until they are dropped with the fragment.
        textSizeMap = null
        textSizeLabels = null
        textSizeValues = null
        displayTimeMap = null
        displayTimeLabels = null
        displayTimeValues = null
        repeatLabels = null
        groupDisplayLabels = null
        groupOrderLabels = null
        // Cancels the selection animation and clears the adapter's weak reference back to this
        // fragment before the adapter is dropped.
        adapter?.let {
            it.animator?.let { animator ->
                animator.cancel()
                it.animator = null
            }
            it.fragmentRef.clear()
            it.fragmentRef = null
        }
        adapter = null
        config = null
        if (::binding.isInitialized) {
            binding.let {
                it.notifySwitch.setOnClickListener(null)
                it.sixthCheck.setOnClickListener(null)
                it.ninthCheck.setOnClickListener(null)
                it.seventhCheck.setOnClickListener(null)
                it.eighthCheck.setOnClickListener(null)
                it.codeInput.setOnClickListener(null)
                it.emailInput.setOnClickListener(null)
                it.nameInput.setOnClickListener(null)
                it.noteInput.setOnClickListener(null)
                it.phoneInput.setOnClickListener(null)
                it.addressInput.setOnClickListener(null)
                // Only rows currently attached to the RecyclerView are visited. Each is cast to
                // SettingsIconHolder, so the cast fails if the list ever holds other holder types.
                it.optionList.let { rv ->
                    for (i in 0 until rv.childCount) {
                        val v = rv.getChildViewHolder(rv.getChildAt(i)) as SettingsIconHolder
                        v.itemView.setOnClickListener(null)
                        v.icon.setOnClickListener(null)
                        v.icon = null
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        // Observes the group only for the view's lifetime, so updates stop when the view is
        // destroyed.
        viewModel.group.observe(viewLifecycleOwner, LiveDataObserver(this@TextSettingsFragment, 10))
        config = ServiceLocator.getAppComponent().getConnection()
        alerts = OptionsLoader.loadEntries(context, config)
        val form = binding
        form.optionList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        form.optionList.setHasFixedSize(true)
        // Horizontal list with fixed size and a 50-item cache, so rows scrolled off screen can be
        // shown again without rebinding.
        form.optionList.setItemViewCacheSize(50)
        form.optionList.isNestedScrollingEnabled = false
        adapter = IconAdapter(1).apply {
            selectedPosition = 0
            fragmentRef = WeakReference(this@TextSettingsFragment)
            animator = AnimatorInflater.loadAnimator(
                context, R.animator.selector_popup) as AnimatorSet
        }
        form.titleText.text = getString(
            R.string.header_settings_for_x,
            config)
        form.notifySwitch.setOnClickListener(this)
        form.sixthCheck.setOnClickListener(this)
        form.ninthCheck.setOnClickListener(this)
        form.seventhCheck.setOnClickListener(this)
        form.eighthCheck.setOnClickListener(this)
        form.codeInput.setOnClickListener(this)
        // Sizes the arrays as getContentMaxLength() - 28. With a maximum of 100 there are 72
        // slots: slot 0 is "off", and slots 1 to 71 hold sizes 30 to 100.
        textSizeLabels = arrayOfNulls(config!!.getContentMaxLength() - 28)
        textSizeValues = arrayOfNulls(config!!.getContentMaxLength() - 28)
        textSizeLabels!![0] = getString(R.string.exact_time)
        textSizeValues!![0] = "0"
        textSizeMap!!.put(0, textSizeLabels!![0])
        // index 0 is "off", the rest are sizes from 30 upwards
        for (i in 1 until config!!.getContentMaxLength() - 28) {
            // Slot i holds size i + 29; slot 1 gives 30, the smallest size offered.
            textSizeLabels!![i] = (i + 29).toString()
            textSizeValues!![i] = (i + 29).toString()
            textSizeMap!!.put(i + 29, textSizeLabels!![i])
        }
        form.startFormatter = textSizeMap
        form.nameInput.setOnClickListener(this)
        displayTimeLabels = resources.getStringArray(R.array.display_times)
        displayTimeValues = resources.getIntArray(R.array.display_time_values)
        // Pairs each value with the label at the same position; the two resource arrays must be
        // the same length or the loop runs past the shorter one.
        for (i in displayTimeValues!!.indices)
            displayTimeMap!!.put(displayTimeValues!![i], displayTimeLabels!![i])
        form.setStartPicker(displayTimeMap)
        form.emailInput.setOnClickListener(this)
        form.noteInput.setOnClickListener(this)
        // The vibration_counts array is stored as repeatLabels and also passed to the binding;
        // repeat values are positions in it.
        form.setValues(resources.getStringArray(R.array.vibration_counts).also {
            repeatLabels = it
        })
        form.phoneInput.setOnClickListener(this)
        groupDisplayLabels = resources.getStringArray(R.array.group_display_array)
        groupDisplayValues = resources.getStringArray(R.array.group_display_values_array)
        form.setOptions(groupDisplayLabels)
        form.addressInput.setOnClickListener(this)
        groupOrderLabels = resources.getStringArray(R.array.group_order_labels)
        groupOrderValues = resources.getStringArray(R.array.group_order_values)
        form.setLabels(groupOrderLabels)
        form.setCallbacks(ServiceLocator.getAppComponent().getConnection())
    }
}
