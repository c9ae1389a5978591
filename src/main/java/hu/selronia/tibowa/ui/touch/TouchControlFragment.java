/*
 * Shows the touch control page inside the touch pager, inflating its layout through data binding
 * and reading the TouchViewModel that its parent fragment owns, so every page shares one state.
 * The binding exists from onCreateView until onDestroyL.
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
import app.binding.FormBinding2;
import unnamed.TouchViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public final class TouchControlFragment extends BaseFragmentAbstract {
    public TouchViewModel viewModel;
    public FormBinding2 binding;

    // Public Overrides

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoping the provider to the parent fragment returns the parent's existing TouchViewModel
        // rather than a new one, so this page must be hosted as a child fragment.
        ViewModelProvider viewModelFactory = new ViewModelProvider(getParentFragment());
        viewModel = viewModelFactory.get(TouchViewModel.class);

        int sdkInt = FormBinding2.SDK_INT;
        DataBindingComponent resourceKey = DataBindingUtil.sDefaultComponent;
        // attachToParent is false because the framework adds the returned root to the container
        // itself.
        binding = (FormBinding2) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_touch_control,
                container,
                false,
                null
        );
        // Ties binding observers to the view's lifecycle, so they stop when the view is destroyed
        // even if the fragment lives on.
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
        // Dropping the binding releases its view references, so any later use of binding finds
        // null.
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
