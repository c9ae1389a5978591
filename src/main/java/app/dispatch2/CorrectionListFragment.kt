/*
 * Shows the correction entries of the notification group held by a NotificationEditViewModel
 * shared through the parent fragment, in a RecyclerView backed by an IconPickerAdapter whose
 * content is a SortedList. onCreateView binds the layout to that view model, and onViewCreated
 * styles a checkbox caption, builds the list and adapter and wires the switch. updateList then
 * syncs the switch and enabled state with the group and either rebuilds the list from the stored
 * notifications or only redraws it. onDestroy unhooks the adapter and the visible view holders so
 * their listeners and references are released.
 */
package app.dispatch2

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.ads.BaseAdFragment
import binding.NotificationEditCorrectionBinding
import app.devices.ItemChangeCallback
import app.sheets.IconPickerAdapter
import app.stats.LiveDataObserver
import androidx.recyclerview.widget.DividerItemDecoration
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.NotificationCorrectionEntity
import hu.selronia.tibowa.db.NotificationGroupEntity
import java.lang.ref.WeakReference
import java.text.Collator

class CorrectionListFragment : BaseAdFragment(), View.OnClickListener {

    lateinit var viewModel: NotificationEditViewModel
    lateinit var binding: NotificationEditCorrectionBinding

    /**
     * Set in onViewCreated and cleared in onDestroy, so it is null before the view exists and
     * after teardown.
     */
    @JvmField var recyclerView: RecyclerView? = null
    var adapter: IconPickerAdapter? = null

    /**
     * All three ad hooks return false, so no interstitial, native or banner ad is shown on this
     * screen.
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

    /**
     * A tap on the correction switch only redraws the current rows (merge false); it does not
     * reload the stored corrections.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.correction_switch) updateList(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoping the view model to the parent fragment lets this fragment and its siblings share
        // one group instance instead of each getting its own.
        viewModel = ViewModelProvider(requireParentFragment()).get(NotificationEditViewModel::class.java)
        binding = DataBindingUtil.inflate<NotificationEditCorrectionBinding>(inflater, R.layout.fragment_notification_edit_correction, container, false)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.viewModel = viewModel

        return binding.root
    }

    /**
     * Cuts the adapter's weak link back to this fragment and empties its SortedList before
     * dropping it, so rows and callbacks no longer reach a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (adapter != null) {
            adapter!!.fragmentRef = null

            (adapter!!.content as SortedList<*>).clear()
            adapter!!.content = null
            adapter!!.drawables = null
            adapter = null
        }

        if (recyclerView != null) {
            for (i in 0 until recyclerView!!.childCount) {
                val child = recyclerView!!.getChildAt(i)
                // Every attached child must be a NotificationEditViewHolder with non-null
                // titleEdit, editButton and tossButton; otherwise the cast or a !! below throws.
                val holder = recyclerView!!.getChildViewHolder(child) as NotificationEditViewHolder

                holder.itemView.setOnClickListener(null)
                holder.titleEdit!!.setOnFocusChangeListener(null)
                holder.titleEdit!!.setOnEditorActionListener(null)
                holder.titleEdit = null

                holder.editButton!!.setOnClickListener(null)
                holder.editButton = null

                holder.tossButton!!.setOnClickListener(null)
                holder.tossButton = null
            }
            recyclerView = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)

        viewModel.group.observe(viewLifecycleOwner, LiveDataObserver(this, 8))

        // Builds "<checkbox text> (<warning caption>)"; the original length marks where the
        // appended part begins.
        val invisibleNotifyCaption = StringBuilder(binding.checkBoxB.text.toString()).apply {
            append(" (")
            append(getString(R.string.alert_warn_caption))
            append(")")
        }.toString()
        val spannableCaption = SpannableString(invisibleNotifyCaption)
        // The span runs from the end of the original text to the end of the string, so only the "
        // (…)" suffix gets the Fields style; SPAN_EXCLUSIVE_INCLUSIVE makes text later typed at
        // the end join the span.
        spannableCaption.setSpan(TextAppearanceSpan(requireContext(), R.style.Fields), binding.checkBoxB.text.length, invisibleNotifyCaption.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.checkBoxB.text = spannableCaption

        // correction list
        recyclerView = requireView().findViewById(R.id.recycler)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.isItemPrefetchEnabled = true
        recyclerView!!.layoutManager = layoutManager
        // Keeps up to 14 off-screen rows bound so scrolling back does not rebind them.
        recyclerView!!.setItemViewCacheSize(14)
        val mDividerDecoration = DividerItemDecoration(recyclerView!!.context, layoutManager.orientation)
        recyclerView!!.addItemDecoration(mDividerDecoration)

        adapter = IconPickerAdapter(1)
        adapter!!.drawables = Collator.getInstance()
        // NO_POSITION means no row starts out selected.
        adapter!!.selectedIndex = RecyclerView.NO_POSITION
        adapter!!.content = SortedList<NotificationCorrectionEntity>(
                NotificationCorrectionEntity::class.java,
                ItemChangeCallback(adapter!!, 2) as SortedList.Callback<NotificationCorrectionEntity>)
        // A weak reference so the adapter does not keep the fragment alive after it is destroyed.
        adapter!!.fragmentRef = WeakReference<CorrectionListFragment>(this)
        recyclerView!!.adapter = adapter

        binding.switchView.setOnClickListener(this)
    }

    fun updateList(merge: Boolean) {
        // The group LiveData must already hold a value; the cast throws on null.
        val group = viewModel.group.value as NotificationGroupEntity

        binding.switchChecked = group.isMonitoring
        binding.setEnabled(group.isCorrection)

        // Inside the batch, the clear, addAll and add are dispatched to the adapter as one
        // combined change when endBatchedUpdates runs, not row by row.
        if (merge) {
            (adapter!!.content as SortedList<NotificationCorrectionEntity>).beginBatchedUpdates()
            (adapter!!.content as SortedList<NotificationCorrectionEntity>).clear()

            // reload the stored corrections
            val items = viewModel.notifications.value
            if (items != null && items.isNotEmpty()) {
                (adapter!!.content as SortedList<NotificationCorrectionEntity>).addAll(items)
            }
            // add an empty entry inside the batch
            val spaceItem = NotificationCorrectionEntity("", "", -1L, group.id)
            (adapter!!.content as SortedList<NotificationCorrectionEntity>).add(spaceItem)

            (adapter!!.content as SortedList<NotificationCorrectionEntity>).endBatchedUpdates()
        } else {
            // Only rebinds rows; the list content stays as it is.
            adapter!!.notifyDataSetChanged()
        }
    }
}
