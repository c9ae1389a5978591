/*
 * Shows the weather forecast with pull-to-refresh, bound to a WeatherViewModel scoped to the
 * parent fragment. onCreateView inflates the layout, colours the swipe-refresh spinner and
 * installs a refresh listener that holds this fragment. onViewCreated observes the view model's
 * state and wires the retry button. stopRefreshing hides the spinner only while the fragment is
 * still usable, and onDestroy cancels a running animator and detaches the refresh listener before
 * dropping the binding.
 */
package hu.selronia.tibowa.ui.weather;

import hu.selronia.tibowa.R;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.FragmentWeatherForecastBinding;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ProgressColors;
import unnamed.SwipeColors;
import unnamed.WeatherViewModel;
import unnamed.ForecastRefreshListener;
import unnamed.ForecastStateObserver;
import unnamed.RetryClickListener;
import unnamed.BindingComponent;
import unnamed.BindingComponentHolder;

public final class WeatherForecastFragment extends BaseFragmentAbstract {

    public WeatherViewModel viewModel;
    public FragmentWeatherForecastBinding binding;
    /**
     * Cancelled and cleared in onDestroy only when it has started.
     */
    public AnimatorSet refreshAnimator;

    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return true;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getParentFragment()).get(WeatherViewModel.class);
        int sdkInt = FragmentWeatherForecastBinding.sdkInt;
        BindingComponent component = BindingComponentHolder.defaultComponent;
        binding = (FragmentWeatherForecastBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_weather_forecast, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.swipeRefresh.setColorSchemeColors(SwipeColors.schemeColors(getContext()));
        // The spinner background follows the accent colour index supplied by the base class.
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(ProgressColors.backgroundColor(getContext(), getAccentColorIndex()));
        binding.swipeRefresh.setOnRefreshListener(new ForecastRefreshListener(this));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (refreshAnimator != null && refreshAnimator.isStarted()) {
            refreshAnimator.cancel();
            refreshAnimator = null;
        }
        // Detaching the listener keeps the swipe view from holding a listener that references this
        // fragment.
        binding.swipeRefresh.setOnRefreshListener(null);
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.stateLiveData.observe(getViewLifecycleOwner(), new ForecastStateObserver(this));
        binding.retryButton.setOnClickListener(new RetryClickListener(this));
    }

    public void stopRefreshing() {
        // getActivity() is dereferenced first, so the fragment must be attached when this is
        // called. If any check fails, the call does nothing and the spinner keeps spinning.
        if (!getActivity().isDestroyed() &&
                !getActivity().isFinishing() &&
                getView() != null &&
                isResumed() &&
                !isRemoving() &&
                binding.swipeRefresh != null) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

}
