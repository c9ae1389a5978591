/*
 * Hosts the touch screen: a toolbar with an info menu item, a tab layout and a ViewPager2 whose
 * pages are created by TouchPagerAdapter. This fragment creates the TouchViewModel, and the pages
 * it hosts as child fragments fetch the same instance through their parent. The adapter keeps weak
 * references to its pages, filled either when it creates them or from fragments the child fragment
 * manager already holds. The adapter, those references and the binding are set in onCreateView,
 * and onDestroyL clears them. onStartL needs the view to exist, since it posts a delayed runnable
 * on it.
 */
package hu.selronia.tibowa.ui.touch;

import hu.selronia.tibowa.R;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import androidx.lifecycle.ViewModelProvider;
import app.binding.TabsBinding;
import unnamed.ShowPagerRunnable;
import unnamed.TabConfigurationStrategy;
import com.google.android.material.tabs.TabLayoutMediator;
import unnamed.TouchViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

public final class TouchMainFragment extends BaseFragmentAbstract {
    /**
     * Index of the first pager page, the one createFragment builds as TouchFunctionFragment.
     */
    public static final int FIRST_PAGE = 0;

    public TouchViewModel viewModel;
    public TabsBinding binding;
    public TouchPagerAdapter pagerAdapter;

    // Public Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_bar_dnd, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Create viewModel instance.
        ViewModelProvider viewModelFactory = new ViewModelProvider(this);
        // The model is scoped to this fragment, so pages calling ViewModelProvider on their parent
        // get this same instance.
        viewModel = viewModelFactory.get(TouchViewModel.class);

        // Create binding instance.
        int sdkInt = TabsBinding.SDK_INT;
        DataBindingComponent resourceKey = DataBindingUtil.sDefaultComponent;
        binding = (TabsBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_touch_main,
                container,
                false,
                null
        );
        // The view lifecycle owner stops binding observers when the view is destroyed, even while
        // the fragment itself survives.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Provide toolbar to host activity.
        ((MainActivity)requireActivity()).setupToolbar(binding.toolbar);

        // Create pager adapter for pager.
        pagerAdapter = new TouchPagerAdapter(this);
        // The adapter is passed this fragment, so its pages live in this fragment's child fragment
        // manager.
        binding.viewPager.setAdapter(pagerAdapter);

        // Keeps as many pages on each side alive as the adapter reports, so no page is destroyed
        // and rebuilt when scrolled out of view.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getItemCount());
        // attach must follow setAdapter, because TabLayoutMediator throws if the pager has no
        // adapter yet; each tab is configured by the shared strategy.
        new TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                TabConfigurationStrategy.INSTANCE
        ).attach();

        return binding.mRoot;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The info item opens the touch info dialog through the navigation graph, with no
        // arguments, and returns true to mark the click handled; other items go to the superclass.
        if (menuItem.getItemId() == R.id.action_info) {
            NavHostFragment
                    .findNavController(this)
                    .navigate(new androidx.navigation.ActionOnlyNavDirections(R.id.info_dialog_touch));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStartL() {
        super.onStartL();
        // The runnable holds this fragment and runs after the platform's short animation time in
        // milliseconds; getView() must not be null here.
        getView().postDelayed(
                new ShowPagerRunnable(this),
                getResources().getInteger(android.R.integer.config_shortAnimTime)
        );
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        // Each weak reference is cleared before its field is nulled, so any holder of the same
        // reference object also sees null.
        if (pagerAdapter != null) {
            if (pagerAdapter.functionFragment != null) {
                pagerAdapter.functionFragment.clear();
            }
            pagerAdapter.functionFragment = null;
            if (pagerAdapter.controlFragment != null) {
                pagerAdapter.controlFragment.clear();
            }
            pagerAdapter.controlFragment = null;
            if (pagerAdapter.settingFragment != null) {
                pagerAdapter.settingFragment.clear();
            }
            pagerAdapter.settingFragment = null;
            pagerAdapter = null;
        }
        // Releasing the binding drops the view references of the destroyed view.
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
        // This fragment returns true because it hands its own toolbar to the activity in
        // onCreateView.
        return true;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    // Nested Classes

    public static class TouchPagerAdapter extends FragmentStateAdapter {
        /**
         * Weak references let the pages be collected once the framework drops them, so get() may
         * return null.
         */
        public WeakReference<TouchFunctionFragment> functionFragment;
        public WeakReference<TouchControlFragment> controlFragment;
        public WeakReference<TouchSettingFragment> settingFragment;

        public TouchPagerAdapter(Fragment fragment) {
            super(fragment);

            // Find possible instances.
            List<Fragment> hostedFragments = fragment.getChildFragmentManager().getFragments();
            // Restored fragments already in the child fragment manager don't pass through
            // createFragment, so their references are picked up here; if several share a type, the
            // last one wins.
            for (Fragment hosted : hostedFragments) {
                if (hosted instanceof TouchFunctionFragment) {
                    functionFragment = new WeakReference<>((TouchFunctionFragment)hosted);
                } else if (hosted instanceof TouchControlFragment) {
                    controlFragment = new WeakReference<>((TouchControlFragment)hosted);
                } else if (hosted instanceof TouchSettingFragment) {
                    settingFragment = new WeakReference<>((TouchSettingFragment)hosted);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Reports a single page, so the pager requests only position 0.
            return 1;
        }

        @Override
        public Fragment createFragment(int position) {
            // Positions 0, 1 and 2 build the function, control and settings pages, each replacing
            // the stored reference with the new page; any other position returns null.
            switch (position) {
                case 0 : {
                    TouchFunctionFragment page = new TouchFunctionFragment();
                    functionFragment = new WeakReference<>(page);
                    // The new fragment is returned through the local strong reference, so a
                    // cleared weak reference cannot make this return null.
                    return page;
                }

                case 1 : {
                    TouchControlFragment page = new TouchControlFragment();
                    controlFragment = new WeakReference<>(page);
                    return page;
                }

                case 2 : {
                    TouchSettingFragment page = new TouchSettingFragment();
                    settingFragment = new WeakReference<>(page);
                    return page;
                }
            }
            // Return null in every other case.
            return null;
        }
    }
}
