/*
 * Shows the workout-day list in a RecyclerView for a fragment nested in a parent whose
 * WorkoutHistoryViewModel it shares, with banner, native and interstitial ads turned off.
 * onCreateView takes the view model from the parent and inflates the binding, onViewCreated
 * attaches a ChartListAdapter built around this fragment, and onStart(owner) subscribes
 * WorkoutDataObserver to workoutDays. onDestroyView undoes the adapter's link to this fragment
 * before the binding is dropped.
 */
package app.workout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseAdFragment
import app.binding.RecyclerLayoutBinding

class ChartListFragment : BaseAdFragment() {
    lateinit var viewModel: WorkoutHistoryViewModel
    @JvmField
    var binding: RecyclerLayoutBinding? = null
    @JvmField
    var adapter: ChartListAdapter? = null

    override fun shouldShowBanner() = false
    override fun shouldShowNativeAd() = false
    override fun shouldShowInterstitial() = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Scoped to parentFragment, so sibling fragments under the same parent get the same view
        // model instance; this throws if the fragment is not nested.
        viewModel = ViewModelProvider(parentFragment!!)[WorkoutHistoryViewModel::class.java]
        viewModel.init(null)
        val binding = RecyclerLayoutBinding.inflate(inflater, container)
        this.binding = binding
        // Binds data-binding updates to the view lifecycle rather than the fragment's, so they
        // stop once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        val adapter = adapter
        if (adapter != null) {
            // The adapter is detached from the RecyclerView before its fragment reference is
            // cleared; fragmentRef must be non-null here or the next line throws.
            binding!!.recyclerView.adapter = null
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            this.adapter = null
        }
        super.onDestroyView()
        // Nulled last because the adapter cleanup above still dereferences binding.
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        val adapter = ChartListAdapter(this)
        this.adapter = adapter
        // PREVENT_WHEN_EMPTY delays restoring the saved scroll position until the adapter has
        // items, so the restore is not spent on the empty first layout.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.adapter = adapter
    }

    override fun onStart(owner: LifecycleOwner) {
        // Observe only once per view lifecycle
        if (!viewModel.workoutDays.hasObservers()) {
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and the next view can subscribe again.
            viewModel.workoutDays.observe(viewLifecycleOwner, WorkoutDataObserver(this, 0))
        }
    }
}
