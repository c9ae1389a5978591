/*
 * Runs the sleep screen: a tabbed pager of chart pages with pull-to-refresh, plus a progress card
 * that reflects a band data fetch through the FetchCallback methods. onCreateView creates the view
 * model and binding. onViewCreated wires the pager, hands any chart fragments already held by the
 * child fragment manager to the adapter, starts the app component and loads periods. The fetch
 * callbacks touch only the progress card, and only while the binding and its indicator are
 * non-null. onDestroyView releases the pending receiver, clears the adapter's weak references,
 * calls super and nulls the binding last.
 */
package hu.selronia.tibowa.ui.sleep

import alerts.AppComponent

import app.ads.BaseAdFragment
import alerts.BandResultReceiver
import alerts.FetchType
import alerts.FetchCallback
import util.AnimatorPairUtil
import app.binding.TabbedPagerBinding
import app.bloodoxygen.SettingsPagerAdapter
import refresh.RefreshListener
import core.ServiceLocator
import app.sleep.DateChartFragment
import app.sleep.DayChartFragment
import app.sleep.MonthlyChartFragment
import app.sleep.SleepPeriodsViewModel
import app.sleep.TimelineChartFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabConfigurator
import com.bumptech.glide.LPt1
import hu.selronia.tibowa.R
import java.lang.ref.WeakReference
import transform.IndexedPageTransformer

/**
 * Main fragment of the sleep section.
 * Hosts the sleep chart pages in a ViewPager
 * and the progress area (top card).
 */
class SleepMainFragment : BaseAdFragment(), FetchCallback {

  /**
   * Non-null only from onCreateView until the end of onDestroyView; callbacks use safe calls
   * because they may arrive outside that window.
   */
  var binding: TabbedPagerBinding? = null
  lateinit var viewModel: SleepPeriodsViewModel
  var pagerAdapter: SettingsPagerAdapter? = null
  /**
   * Every path that releases it, passing this fragment, sets it to null afterwards so a later path
   * does not release it a second time.
   */
  var pendingTask: BandResultReceiver? = null
  /**
   * Passed unchanged to AnimatorPairUtil.hide by cancelTimer.
   */
  var remainingMillis: Long = 0L

  override fun shouldShowInterstitial() = true
  override fun shouldShowBanner() = false
  override fun shouldShowNativeAd() = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    viewModel = ViewModelProvider(this)[SleepPeriodsViewModel::class.java]
    // Using viewLifecycleOwner ties the binding's observers to the view, so they stop when the
    // view is destroyed rather than when the fragment is.
    val b = TabbedPagerBinding.inflate(inflater, container).apply {
      lifecycleOwner = viewLifecycleOwner
    }
    binding = b
    b.icon.setImageResource(R.drawable.ic_moon_24dp)
    return b.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupView(view, savedInstanceState, true, -1, true)

    pagerAdapter = SettingsPagerAdapter(3, this).apply {
      // Chart fragments restored by the child fragment manager, for example after recreation, are
      // given to the adapter by type as weak references; any other fragment is ignored.
      childFragmentManager.fragments.forEach { fragment ->
        when (fragment) {
          is DateChartFragment -> firstFragmentRef = WeakReference(fragment)
          is DayChartFragment -> secondFragmentRef = WeakReference(fragment)
          is MonthlyChartFragment -> thirdFragmentRef = WeakReference(fragment)
          is TimelineChartFragment -> fourthFragmentRef = WeakReference(fragment)
          else -> { /* no op */ }
        }
      }
    }
    binding!!.pager.adapter = pagerAdapter
    // ViewPager2 holds its pages in an internal RecyclerView as its first child; the type check
    // keeps the cache size of 4 from being set on anything else.
    binding!!.pager.getChildAt(0).let { recycler ->
      if (recycler is RecyclerView) recycler.setItemViewCacheSize(4)
    }
    binding!!.pager.offscreenPageLimit = 1
    binding!!.pager.setPageTransformer(IndexedPageTransformer(9))
    // autoRefresh is false, so the tabs are not rebuilt when the adapter's data changes.
    binding!!.tabs.let { tabs -> TabLayoutMediator(tabs, binding!!.pager, false, TabConfigurator(28)).attach() }

    binding!!.swipeRefresh.setColorSchemeColors(LPt1.private_(context))
    binding!!.swipeRefresh.setOnRefreshListener(
      RefreshListener(this@SleepMainFragment, 27)
    )

    // State is refreshed here when the view is created; onStart does it again only when
    // the fragment was resumed before.
    ServiceLocator.getAppComponent().start()
    viewModel.loadPeriods(null)
  }

  override fun onStart(owner: LifecycleOwner) {
    // On the first start onViewCreated has already started the app component, so it is started
    // again only when the fragment had been resumed before.
    if (resumed) {
      ServiceLocator.getAppComponent().start()
    }
  }

  override fun onDestroyView() {
    cancelTimer()
    pendingTask?.apply {
      release(this@SleepMainFragment, true)
      pendingTask = null
    }
    binding?.apply {
      swipeRefresh.setOnRefreshListener(null)
    }
    pagerAdapter?.apply {
      // also runs whether or not the reference was null, so each field ends up null either way.
      firstFragmentRef?.apply { clear() }.also { firstFragmentRef = null }
      secondFragmentRef?.apply { clear() }.also { secondFragmentRef = null }
      thirdFragmentRef?.apply { clear() }.also { thirdFragmentRef = null }
      fourthFragmentRef?.apply { clear() }.also { fourthFragmentRef = null }
      pagerAdapter = null
    }
    // super runs while the binding still exists; the binding is dropped afterwards.
    super.onDestroyView()
    binding = null
  }
  override fun onDestroy(owner: LifecycleOwner) {
    // pendingTask is null after any earlier release, so this acts only if a task is still held.
    pendingTask?.apply {
      release(this@SleepMainFragment, true)
      pendingTask = null
    }
  }

  fun cancelTimer() {
    AnimatorPairUtil.hide(this, remainingMillis)
  }

  // FetchCallback
  override fun hideLoadingIndicator() {
    // Only reads the indicator; nothing visible changes
    binding?.progressLayout?.progressIndicator
  }

  override fun resetLoadingState() {
    binding?.progressLayout?.apply {
      progressIndicator?.let {
        iconView.setImageResource(R.drawable.ic_bluetooth_searching_24dp)
        messageText.text = getString(R.string.status_wait)
      }
    }
  }

  override fun showReceiving() {
    binding?.progressLayout?.apply {
      progressIndicator?.let {
        iconView.setImageResource(R.drawable.ic_bluetooth_connected_24dp)
        val editableText = binding!!.progressLayout.messageText.editableText
        // Replacing the full range from 0 to length swaps the whole message for the ready text.
        editableText.replace(0, editableText.length, getString(R.string.status_ready))
      }
    }
  }

  override fun showLoadingText() {
    binding?.progressLayout?.apply {
      progressIndicator?.let {
        val editableText = messageText.editableText
        editableText.replace(0, editableText.length, getString(R.string.status_wait))
      }
    }
  }

  override fun updateProgress(progress: Int) {
    binding?.progressLayout?.progressIndicator?.let {
      it.progress = progress
      // Every progress update also rewrites the message to the ready text, whatever it showed
      // before.
      val editableText = binding!!.progressLayout.messageText.editableText
      editableText.replace(0, editableText.length, getString(R.string.status_ready))
    }
  }

  override fun onDataLoaded(fetchType: FetchType) {
    binding?.progressLayout?.apply {
      progressIndicator?.let {
        // The receiver is released and the timer cancelled only when the indicator exists;
        // otherwise both stay as they are.
        pendingTask?.apply {
          release(this@SleepMainFragment, true)
          pendingTask = null
        }
        cancelTimer()
      }
    }
  }
}
