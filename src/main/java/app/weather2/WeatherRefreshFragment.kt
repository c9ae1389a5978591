/*
 * Shows the weather statistics cards inside a pull-to-refresh layout, and shares
 * WeatherStartupViewModel with its parent fragment's other children. onCreateView binds the view
 * model and hands the refresh gesture to a TaskDispatcher. onViewCreated then wires the
 * locationPermission observer and the menu button. stopRefreshing ends the spinner, and
 * onDestroyView detaches the refresh listener and cancels a running refresh animation.
 */
package app.weather2

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ads.BaseAdFragment
import app.binding.StatsCardsBinding
import app.stats.ClickDispatcher
import app.stats.LiveDataObserver
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.watch_face.TaskDispatcher

class WeatherRefreshFragment : BaseAdFragment() {

    @JvmField
    var binding: StatsCardsBinding? = null
    @JvmField
    var refreshAnimator: AnimatorSet? = null
    lateinit var viewModel: WeatherStartupViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(parentFragment!!)[WeatherStartupViewModel::class.java]
        // Inflated through DataBindingUtil from the forecast layout and typed as
        // StatsCardsBinding; its statsState variable is bound to the shared view model.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_weather_forecast, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.statsState = viewModel
        binding!!.refreshLayout.setColorSchemeColors(com.bumptech.glide.LPt1.private_(requireContext()))
        binding!!.refreshLayout.setOnRefreshListener(
            TaskDispatcher(
                this,
                3
            )
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.setupViewWithoutTransition(view, savedInstanceState)

        // Permission changes go to a shared observer class, selected by code 17, bound to the view
        // lifecycle so it stops when the view is destroyed.
        viewModel.locationPermission.observe(viewLifecycleOwner, LiveDataObserver(this, 17))

        binding!!.menuButton.setOnClickListener(ClickDispatcher(this, 24))

    }

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun onDestroyView() {
        if (binding != null) {
            if (binding!!.refreshLayout != null) {
                binding!!.refreshLayout.setOnRefreshListener(null)
            }
        }
        if (refreshAnimator != null) {
            // The animator is cancelled and cleared only if it has started; one that never started
            // keeps its reference.
            if (refreshAnimator!!.isStarted) {
                refreshAnimator!!.cancel()
                refreshAnimator = null
            }
        }
        super.onDestroyView()
        binding = null
    }

    fun stopRefreshing() {
        // Does nothing unless the activity exists and is neither destroyed nor finishing, and the
        // view is present, resumed and not being removed, so a late callback after teardown never
        // touches the released binding.
        if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing && view != null && isResumed && !isRemoving) {
            if (binding != null) {
                if (binding!!.refreshLayout != null) {
                    binding!!.refreshLayout.isRefreshing = false
                }
            }
        }
    }
}
