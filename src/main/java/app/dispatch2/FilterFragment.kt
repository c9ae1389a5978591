/*
 * Edits two word lists for a notification group, a "contains" list and a "not contains" list, each
 * kept as a SortedList of strings and shown as chips in its own ChipGroup. Words come from a text
 * field, through the add button or the Done key, or from a contact's display name picked in the
 * contacts app, and removing a chip offers an undo snackbar. After each change the list is joined
 * into a newline-separated string and written back to the group from the shared
 * NotificationEditViewModel. refreshChips goes the other way: it splits the group's stored text
 * back into the lists and enables or disables the chips.
 */
package app.dispatch2

import androidx.core.content.ContextCompat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SortedList
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import app.ads.BaseAdFragment
import alerts.StringDecoder
import app.binding.AbstractSettingsBinding
import app.stats.LiveDataObserver
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.NotificationGroupEntity
import java.text.Collator

class FilterFragment : BaseAdFragment(), View.OnClickListener, TextView.OnEditorActionListener {

    lateinit var viewModel: NotificationEditViewModel
    lateinit var binding: AbstractSettingsBinding

    @JvmField var containsChipGroup: ChipGroup? = null
    @JvmField var notContainsChipGroup: ChipGroup? = null

    @JvmField var containsInput: AppCompatEditText? = null
    @JvmField var notContainsInput: AppCompatEditText? = null

    @JvmField var collator: Collator? = Collator.getInstance()

    /**
     * Created with the fragment, before any view exists; the second argument to
     * ChipListUpdateCallback is 0 here and 1 for the "not contains" list.
     */
    @JvmField var containsList: SortedList<String>? = SortedList(
            String::class.java,
            ChipListUpdateCallback(this, 0) as SortedList.Callback<String>)
    @JvmField var notContainsList: SortedList<String>? = SortedList(
            String::class.java,
            ChipListUpdateCallback(this, 1) as SortedList.Callback<String>)

    /**
     * All three ad hooks return false, so this screen shows no ads.
     */
    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves both inputs untouched and posts no keyboard task.
        if (Activity.RESULT_CANCELED == resultCode) {
            return
        }
        // Request code 2 comes from the "contains" load button and 3 from the "not contains" one,
        // so the picked name goes into the matching field.
        if (requestCode == 2) {
            if (data != null && data.data != null) {
                val projection = arrayOf(ContactsContract.Contacts.DISPLAY_NAME)
                // Only the display name column is read; use closes the cursor after the block.
                requireContext().contentResolver.query(data.data!!, projection, null, null, null).use { c ->
                    var name: String? = ""
                    if (c != null && c.moveToFirst()) {
                        name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        c.close()
                    }
                    if (name != null && name.isNotEmpty()) {
                        // Replaces the current selection with the name, or inserts it at the
                        // cursor when the selection is empty, for example typing "Hi " then
                        // picking "Anna" gives "Hi Anna".
                        containsInput!!.editableText.replace(containsInput!!.selectionStart, containsInput!!.selectionEnd, name)
                    }
                    // Posted after the platform's short animation time; it is posted even when no
                    // name was found.
                    Handler().postDelayed(KeyboardShowTask(this, 0), resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                }
            }
        } else if (requestCode == 3) {
            if (data != null && data.data != null) {
                val projection = arrayOf(ContactsContract.Contacts.DISPLAY_NAME)
                requireContext().contentResolver.query(data.data!!, projection, null, null, null).use { c ->
                    var name: String? = ""
                    if (c != null && c.moveToFirst()) {
                        name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        c.close()
                    }
                    if (name != null && name!!.isNotEmpty()) {
                        notContainsInput!!.editableText.replace(notContainsInput!!.selectionStart, notContainsInput!!.selectionEnd, name!!)
                    }
                    Handler().postDelayed(KeyboardShowTask(this, 1), resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Picking a contact needs READ_CONTACTS; without it the permission is requested with
            // code 4 and no picker opens on this tap.
            R.id.button_contains_load -> if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                val view = requireActivity().currentFocus
                view?.clearFocus()
                // Focus is cleared and the soft keyboard hidden before the picker opens.
                val windowToken = requireActivity().window.decorView.rootView.windowToken
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(windowToken, 0)
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = ContactsContract.Contacts.CONTENT_TYPE
                // The picker starts only if some activity can handle ACTION_PICK for contacts;
                // otherwise the tap does nothing.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivityForResult(intent, 2)
                }
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 4)
            }
            R.id.button_contains_add -> addContainsFilter()
            R.id.button_not_contains_load -> if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                val view = requireActivity().currentFocus
                view?.clearFocus()
                val windowToken = requireActivity().window.decorView.rootView.windowToken
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(windowToken, 0)
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = ContactsContract.Contacts.CONTENT_TYPE
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivityForResult(intent, 3)
                }
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 4)
            }
            R.id.button_not_contains_add -> addNotContainsFilter()
            // The view's tag picks which list it belongs to, and its position in that chip group
            // is used as the list index, so chip order must match the SortedList order.
            2131363459 ->
                if ("CONTAINS" == v.tag) {
                    val index = containsChipGroup!!.indexOfChild(v)
                    val removal = containsList!![index]
                    containsList!!.removeItemAt(index)
                    val group = viewModel.group.value
                    (group as NotificationGroupEntity).setFilterContainsText(buildFilterText(true))
                    val snackbar = com.bumptech.glide.lPt1.implements_(requireView(), R.string.alert_restore, 0)
                    // ChipRemoveListener gets the removed word, the group and the list index (0
                    // contains, 1 not contains) so it can act on the right list.
                    snackbar.setAction(R.string.alert_undo, ChipRemoveListener(this, snackbar, removal, group, 0))
                    snackbar.show()
                } else if ("NOT_CONTAINS" == v.tag) {
                    val index = notContainsChipGroup!!.indexOfChild(v)
                    val removal = notContainsList!![index]
                    notContainsList!!.removeItemAt(index)
                    val group = viewModel.group.value
                    (group as NotificationGroupEntity).setFilterNotContainsText(buildFilterText(false))
                    val snackbar = com.bumptech.glide.lPt1.implements_(requireView(), R.string.alert_restore, 0)
                    snackbar.setAction(R.string.alert_undo, ChipRemoveListener(this, snackbar, removal, group, 1))
                    snackbar.show()
                }
            // Turning the main switch reloads both lists from the group and updates the chips'
            // enabled state.
            R.id.switch_main -> refreshChips(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model comes from the parent fragment, so the group edited here is the same
        // instance the other edit pages use.
        viewModel = ViewModelProvider(requireParentFragment()).get(NotificationEditViewModel::class.java)
        binding = DataBindingUtil.inflate<AbstractSettingsBinding>(inflater, R.layout.fragment_notification_edit_filter, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.settingsModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)

        viewModel.group.observe(viewLifecycleOwner, LiveDataObserver(this, 9))

        val invisibleWarnCaption = StringBuilder(binding.checkSecond.text.toString()).append(" (").append(this@FilterFragment.getString(R.string.alert_warn_caption)).append(")").toString()
        val spannableCaption = SpannableString(invisibleWarnCaption)
        // Only the appended " (…)" suffix gets the Fields style; the original checkbox text keeps
        // its look.
        spannableCaption.setSpan(TextAppearanceSpan(requireContext(), R.style.Fields), binding.checkSecond.text.length, invisibleWarnCaption.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.checkSecond.text = spannableCaption

        containsChipGroup = requireView().findViewById(R.id.chip_group_contains)
        containsInput = requireView().findViewById(R.id.contains_input)
        // Both inputs route the keyboard action to onEditorAction, which adds the typed word on
        // Done.
        containsInput!!.setOnEditorActionListener(this)
        requireView().findViewById<MaterialButton>(R.id.button_contains_load)!!.setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.button_contains_add)!!.setOnClickListener(this)

        notContainsChipGroup = requireView().findViewById(R.id.chip_group_not_contains)
        notContainsInput = requireView().findViewById(R.id.not_contains_input)
        notContainsInput!!.setOnEditorActionListener(this)
        requireView().findViewById<MaterialButton>(R.id.button_not_contains_load)!!.setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.button_not_contains_add)!!.setOnClickListener(this)

        binding.switchMain.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // After this, the lists and views are gone, so any later call to the add, build or load
        // methods would hit a null !!.
        collator = null

        containsChipGroup = null
        if (containsList != null) {
            containsList = null
        }
        containsList = null
        containsInput = null

        notContainsChipGroup = null
        if (notContainsList != null) {
            notContainsList = null
        }
        notContainsList = null
        notContainsInput = null
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action adds a word; other actions are ignored.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            when (v.id) {
                R.id.contains_input -> addContainsFilter()
                R.id.not_contains_input -> addNotContainsFilter()
            }
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false
    }

    fun addContainsFilter() {
        // Without premium, a list that already holds one or more words refuses new ones and shows
        // a limit message.
        if (!getAppSettings()!!.isPremium() && containsList!!.size() >= 1) {
            try {
                // The message's resource name is looked up at run time; if the lookup or showing
                // fails, the exception is ignored and nothing is added.
                val limitResId = resources.getIdentifier(StringDecoder.decode(2, byteArrayOf()), "string", requireContext().packageName)
                com.bumptech.glide.lPt1.implements_(requireView(), limitResId, Snackbar.LENGTH_LONG).show()
            } catch (e: Exception) {
            }
        } else {
            val newRule = containsInput!!.text.toString()
            // An empty field adds nothing, but the group's filter text is still rewritten from the
            // current list.
            if (newRule.isNotEmpty()) {
                // SortedList keeps the words in its callback's order, and the field is cleared
                // only after a word was added.
                containsList!!.add(newRule)
                containsInput!!.text!!.clear()
            }
            val group = viewModel.group.value
            (group as NotificationGroupEntity).setFilterContainsText(buildFilterText(true))
        }
    }

    fun addNotContainsFilter() {
        // Same free-tier limit as the "contains" list: one word, checked against this list alone.
        if (!getAppSettings()!!.isPremium() && notContainsList!!.size() >= 1) {
            try {
                val limitResId = resources.getIdentifier(StringDecoder.decode(2, byteArrayOf()), "string", requireContext().packageName)
                com.bumptech.glide.lPt1.implements_(requireView(), limitResId, Snackbar.LENGTH_LONG).show()
            } catch (e: Exception) {
            }
        } else {
            val newRule = notContainsInput!!.text.toString()
            if (newRule.isNotEmpty()) {
                // The added word lands in the list's sorted position, not where it was typed.
                notContainsList!!.add(newRule)
                notContainsInput!!.text!!.clear()
            }
            val group = viewModel.group.value
            (group as NotificationGroupEntity).setFilterNotContainsText(buildFilterText(false))
        }
    }

    /**
     * Joins the non-empty words of the chosen list with newlines, in list order, for example
     * ["ab", "", "cd"] gives "ab\ncd"; an empty list gives "".
     */
    fun buildFilterText(contains: Boolean): String {
        val ruleList: SortedList<String> = if (contains) containsList!! else notContainsList!!
        val stringBuilder = StringBuilder()
        var firstMatch = true
        for (i in 0 until ruleList.size()) {
            val updateItem = ruleList[i]
            // Skipping empty entries keeps blank lines out of the stored text, so no empty word
            // comes back when it is split again.
            if (updateItem != null && updateItem.isNotEmpty()) {
                if (firstMatch) {
                    firstMatch = false
                } else {
                    stringBuilder.append("\n")
                }
                stringBuilder.append(updateItem)
            }
        }
        return stringBuilder.toString()
    }

    fun loadFilterList(contains: Boolean) {
        val group = viewModel.group.value
        val ruleList: SortedList<String>
        val filterText: String?
        if (contains) {
            ruleList = containsList!!
            filterText = (group as NotificationGroupEntity).filterContainsText
        } else {
            ruleList = notContainsList!!
            filterText = (group as NotificationGroupEntity).filterNotContainsText
        }
        // Batching makes the replacement reach the chip callback as one update.
        ruleList.beginBatchedUpdates()
        if (filterText != null && filterText.isNotEmpty()) {
            // trailing empty lines are dropped, as String.split does
            val lines = filterText.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
            // When the stored text is null or empty, replaceAll is skipped and the list keeps
            // whatever words it held before.
            if (lines.isNotEmpty()) {
                ruleList.replaceAll(lines.asList())
            }
        }
        ruleList.endBatchedUpdates()
    }

    fun refreshChips(includeHeader: Boolean) {
        // The group must already be loaded; the cast throws if the LiveData value is null.
        val group = viewModel.group.value as NotificationGroupEntity

        binding.checkedFlag = group.isMonitoring
        binding.setEnabledState(group.isFilter)

        // Both lists are reloaded from the group's stored text before the chips are walked below.
        loadFilterList(true)
        loadFilterList(false)

        val cgContains = containsChipGroup!!
        // Chips can be used and removed only when the group is both monitoring and filtering;
        // otherwise they are disabled and their close icons hidden.
        val tagEnabled = group.isMonitoring && group.isFilter
        var i = 0
        while (i < cgContains.childCount) {
            (cgContains.getChildAt(i) as Chip).isEnabled = tagEnabled
            (cgContains.getChildAt(i) as Chip).setCloseIconVisible(tagEnabled)
            i++
        }

        val cgNotContains = notContainsChipGroup!!
        val valueEnabled = group.isMonitoring && group.isFilter
        i = 0
        // Same rule as the "contains" chips.
        while (i < cgNotContains.childCount) {
            (cgNotContains.getChildAt(i) as Chip).isEnabled = valueEnabled
            (cgNotContains.getChildAt(i) as Chip).setCloseIconVisible(valueEnabled)
            i++
        }
    }
}
