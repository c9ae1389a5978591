/*
 * Shows the touch settings page inside the touch pager, inflating its layout through data binding
 * and reading the TouchViewModel owned by the parent fragment, so it shares state with the other
 * touch pages. The binding is usable from onCreateView until onDestroyL, which sets it to null.
 */
package hu.selronia.tibowa.ui.touch;

import hu.selronia.tibowa.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import androidx.lifecycle.ViewModelProvider;
import app.binding.ItemSettingsEntryBindingImpl;
import unnamed.TouchViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public final class TouchSettingFragment extends BaseFragmentAbstract {
    public TouchViewModel viewModel;
    public ItemSettingsEntryBindingImpl binding;

    // Public Overrides

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The provider is scoped to the parent fragment, so this returns the parent's existing
        // model; the page must be hosted as a child fragment for that to work.
        ViewModelProvider viewModelFactory = new ViewModelProvider(getParentFragment());
        viewModel = viewModelFactory.get(TouchViewModel.class);

        int sdkInt = ItemSettingsEntryBindingImpl.SDK_INT;
        DataBindingComponent resourceKey = DataBindingUtil.sDefaultComponent;
        // The root is not attached here because the framework adds the returned view to the
        // container itself.
        binding = (ItemSettingsEntryBindingImpl) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_touch_settings,
                container,
                false,
                null
        );
        // Binding observers follow the view's lifecycle and stop when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());


        return binding.mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        // Clearing the binding releases the destroyed views, so binding is null from here on.
        binding = null;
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
