/*
 * Hosts the watch-face section as a four-page ViewPager2 with a tab strip and two floating
 * buttons. onCreateView gets the fragment-scoped view model and inflates the binding.
 * onViewCreated then wires the pages, the tab mediator, the page-change callback and the button
 * listeners, and onDestroyView takes them apart before the binding is dropped. Pages report cards
 * opening and closing through onPreviewOpened and onPreviewClosed. These adjust openCards and call
 * refreshState, so the buttons stay hidden while any card is open and otherwise follow the
 * selected page.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ads.BaseAdFragment;
import app.binding.MainPagerBinding;
import app.ui.action.FragmentPageCallback;
import hu.selronia.tibowa.R;

import java.lang.ref.WeakReference;

/**
 * The watch-face section (nav destination navigation_fragment_watch_face, argument tabIndex):
 * fragment_watch_face_main with four tabs (titles and tab references: TaskDispatcher's tab strategy) over
 * the catalogue (WatchFaceFragment), the band files (WatchFaceCustomFragment, .bin), the own faces
 * (WatchFaceListFragment, .tbwf) and the more page (WatchFaceMoreToolsFragment). The two buttons are shown per
 * page by FragmentPageCallback kind 3: the add button opens the new-face editor (WatchFaceFabClickListener
 * kind 0), the save button picks a file to import (kind 1). The pages share this screen's WatchFaceViewModel.
 */
public final class WatchFaceMainFragment extends BaseAdFragment {

    /** The four tabs, kept weakly so the fragment does not keep tab views alive. */
    public static final class TabHolder {
        public WeakReference<TabLayout.Tab> firstTab;
        public WeakReference<TabLayout.Tab> secondTab;
        public WeakReference<TabLayout.Tab> thirdTab;
        public WeakReference<TabLayout.Tab> fourthTab;
    }

    public MainPagerBinding binding;
    public WatchFaceViewModel viewModel;
    public final TabHolder tabHolder = new TabHolder();
    /**
     * Kept so refreshState can replay the current page's button choice and onDestroyView can
     * unregister it. It is null before onViewCreated and after onDestroyView, and refreshState
     * checks for that.
     */
    public FragmentPageCallback pageCallback;
    /**
     * Held so onDestroyView can detach it; detaching stops the tabs following the pager once the
     * view is gone.
     */
    public TabLayoutMediator tabMediator;
    /** When the section opened; the own-faces page compares it with the day of the last upload. */
    public long currentTime;
    /** Number of details/preview cards open on the pages; while one is, the buttons stay hidden. */
    public int openCards;

    @Override
    public boolean shouldShowInterstitial() {
        return true;
    }

    @Override
    public boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public boolean shouldShowBanner() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once per fragment instance, not per view, so a view recreated after navigating
        // back keeps the same timestamp.
        currentTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider(this) returns the same instance across view recreations of this
        // fragment, so its state survives a back navigation.
        viewModel = new ViewModelProvider(this).get(WatchFaceViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_watch_face_main, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setupView(view, savedInstanceState, true, -1, false);
        binding.viewPager.setAdapter(new PagesAdapter(this));
        // Keeps one page on each side of the current one alive, so moving to a neighbour does not
        // recreate its fragment.
        binding.viewPager.setOffscreenPageLimit(1);
        tabMediator = new TabLayoutMediator(binding.tabs, binding.viewPager, new TaskDispatcher(this, 1));
        // The mediator builds the tabs from the adapter's four items, so the pager needs its
        // adapter before attach, as set above.
        tabMediator.attach();
        // Guessed: the pages' buttons may show once the section is set up (nothing else sets the flag).
        viewModel.ready.setValue(true);
        pageCallback = new FragmentPageCallback(this, 3);
        binding.viewPager.registerOnPageChangeCallback(pageCallback);
        binding.addButton.setOnClickListener(new WatchFaceFabClickListener(this, 0));
        binding.saveButton.setOnClickListener(new WatchFaceFabClickListener(this, 1));
        // Only on a fresh start: after recreation the pager restores its own page, and the
        // argument would otherwise override the page the user left it on.
        if (savedInstanceState == null && getArguments() != null) {
            // setCurrentItem without smooth scroll jumps straight there. A missing tabIndex opens
            // the catalogue page at 0.
            binding.viewPager.setCurrentItem(getArguments().getInt("tabIndex", 0), false);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners and the adapter are cleared while the binding still exists; the null check
        // covers a binding that was never set or is already cleared.
        if (binding != null) {
            if (pageCallback != null) {
                binding.viewPager.unregisterOnPageChangeCallback(pageCallback);
            }
            binding.addButton.setOnClickListener(null);
            binding.saveButton.setOnClickListener(null);
            // A null adapter lets the pager release its page fragments together with the view.
            binding.viewPager.setAdapter(null);
        }
        if (tabMediator != null) {
            tabMediator.detach();
            tabMediator = null;
        }
        pageCallback = null;
        super.onDestroyView();
        // Cleared after super so the base class teardown can still reach it; from then on
        // refreshState returns early.
        binding = null;
    }

    /** Columns of the catalogue grid: "pref_watch_face_layout" COLUMNS_3 gives 3, else 2 (the page's menu offers both). */
    public int getSpanCount() {
        // For example, COLUMNS_3 gives 3, while COLUMNS_2, a missing setting or any other string
        // gives 2.
        return "COLUMNS_3".equals(getPreferences().getString("pref_watch_face_layout", "COLUMNS_2")) ? 3 : 2;
    }

    public int getColumnCount() {
        return getSpanCount();
    }

    public long getTimestamp() {
        return currentTime;
    }

    /** A page's details or preview card is open (ViewRefresher leaves the buttons alone then). */
    public boolean isBusy() {
        return openCards > 0;
    }

    /** Guessed: the delayed re-show of the buttons is skipped while a card is open. */
    public boolean isTagged() {
        return isBusy();
    }

    /** Before the editor opens, the section leaves with the shared-axis exit (as WatchFaceEditNewFragment does). */
    public void beforeNavigate() {
        setupExitTransition();
    }

    public void onDetailsOpened() {
        onPreviewOpened();
    }

    public void onDetailsClosed() {
        onPreviewClosed();
    }

    /** A card opened on a page: the buttons are hidden until it closes. */
    public void onPreviewOpened() {
        // A count rather than a flag, so two cards open at once need two closes before the buttons
        // return.
        openCards++;
        refreshState();
    }

    public void onPreviewClosed() {
        // Clamped at zero. Otherwise a close without a matching open would leave -1, and the next
        // open would give 0, so the buttons would not be hidden.
        if (openCards > 0) {
            openCards--;
        }
        refreshState();
    }

    /** Hides the buttons while a card is open, else lets the page callback show the current page's ones. */
    public void refreshState() {
        if (binding == null) {
            return;
        }
        if (isBusy()) {
            binding.addButton.hide();
            binding.addButton.setTag("hide");
            binding.saveButton.hide();
            binding.saveButton.setTag("hide");
        } else if (pageCallback != null) {
            // Replaying onPageSelected for the current item lets the page callback decide the
            // buttons again, the same way a page swipe would.
            pageCallback.onPageSelected(binding.viewPager.getCurrentItem());
        }
    }

    public void updateState() {
        refreshState();
    }

    /** The four pages; the order follows the tab titles and the buttons FragmentPageCallback kind 3 shows. */
    public static final class PagesAdapter extends FragmentStateAdapter {
        public PagesAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            // Fixed at four, so createFragment's default branch only ever serves position 3.
            return 4;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each call makes a new instance. FragmentStateAdapter asks again when a page's
            // fragment has been released.
            switch (position) {
                case 0:
                    return new WatchFaceFragment();
                case 1:
                    return new WatchFaceCustomFragment();
                case 2:
                    return new WatchFaceListFragment();
                default:
                    // WatchFaceMoreToolsFragment is the page of fragment_watch_face_more under its fuller name (the binding's
                    // members); WatchFaceMoreFragment is a second version of it whose members the binding lacks.
                    return new WatchFaceMoreToolsFragment();
            }
        }
    }
}
