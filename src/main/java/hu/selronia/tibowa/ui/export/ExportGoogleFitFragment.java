/*
 * Inflates the fragment_touch_settings layout and binds it to a GoogleFitViewModel taken from the
 * parent fragment's scope, together with the shared user settings. Apart from that setup, it only
 * answers the base fragment's four UI flags with false and releases the binding when the view is
 * destroyed.
 */
package hu.selronia.tibowa.ui.export;

import hu.selronia.tibowa.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.AppContext;
import unnamed.FragmentTouchSettingsBinding;
import unnamed.GoogleFitViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment of the Google Fit export screen.
 */
public final class ExportGoogleFitFragment extends BaseFragmentAbstract {
    public FragmentTouchSettingsBinding binding;

    public GoogleFitViewModel viewModel;

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Being scoped to the parent fragment, the view model instance is shared with any sibling
        // that requests the same class from the same parent.
        viewModel = new ViewModelProvider(getParentFragment()).get(GoogleFitViewModel.class);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_touch_settings, container, false);
        // Binding updates are tied to the view lifecycle, so they stop once the view goes away.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setUserSettings(AppContext.instance.core.preferences.userSettings);

        return binding.getRoot();
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        // Dropping the binding releases the view hierarchy; binding is null from here until the
        // next onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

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
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }
}
