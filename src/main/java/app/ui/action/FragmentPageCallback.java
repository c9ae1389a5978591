/*
 * Reacts to ViewPager2 page changes for several screens, with the type chosen at construction
 * deciding both what target is and what each event does. Type 1 treats target as a list of
 * callbacks and fans out scroll, scroll-state and selection events; the other types react only to
 * onPageSelected, casting target to one screen's fragment to show or hide floating buttons,
 * rebuild the options menu or toggle swiping. For types 0 to 4 a target of the wrong class fails
 * with ClassCastException when the first matching event arrives.
 */
package app.ui.action;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import core.ServiceLocator;
import app.dispatch.TaskDispatcher;
import app.weather2.WeatherMapFragment;

import hu.selronia.tibowa.ui.call.CallMainFragment;
import hu.selronia.tibowa.ui.watch_face.ViewRefresher;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditMainFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class FragmentPageCallback extends ViewPager2.OnPageChangeCallback {
    // type 1 forwards every event to the callbacks held in target
    public final int type;
    /**
     * An ArrayList of callbacks for type 1, or the fragment whose views are updated for the other
     * types.
     */
    public final Object target;

    /**
     * The no-argument form builds a type 1 dispatcher with an empty list sized for three; nothing
     * is forwarded until callbacks are added to that list.
     */
    public FragmentPageCallback() {
        super();
        type = 1;
        target = new ArrayList<>(3);
    }
    public FragmentPageCallback(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (type) {
            case 1 -> {
                try {
                    // A callback that adds or removes entries during dispatch makes the iterator
                    // throw ConcurrentModificationException on its next step, which is rethrown as
                    // IllegalStateException stating the rule.
                    for (ViewPager2.OnPageChangeCallback cb : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        cb.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }
            default -> {
            }
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (type) {
            case 1 -> {
                try {
                    for (ViewPager2.OnPageChangeCallback cb : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        cb.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }
            default -> {
            }
        }
    }
    @Override
    public final void onPageSelected(int position) {
        switch (type) {
            // Page 0 hides the add FAB and page 1 posts TaskDispatcher kind 13 on it after the
            // platform's short animation time; any other page, such as 2, leaves the FAB as it is.
            case 0 -> {
                CallMainFragment fragment = ((CallMainFragment) target);
                if (fragment.binding != null) {
                    ExtendedFloatingActionButton fab = fragment.binding.addFab;
                    if (position != 0) {
                        if (position == 1) {
                            fab.postDelayed(new TaskDispatcher(this, 13), fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                        }
                    } else {
                        fab.hide();
                    }
                }
            }
            case 1 -> {
                try {
                    for (ViewPager2.OnPageChangeCallback cb : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        cb.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }
            // Every page change rebuilds the activity's options menu, so menu items can depend on
            // the current page.
            case 2 -> {
                ((WatchFaceEditMainFragment) target).requireActivity().invalidateOptionsMenu();
            }
            case 3 -> {
                WatchFaceMainFragment fragment = ((WatchFaceMainFragment) target);
                if (fragment.binding != null) {
                    ExtendedFloatingActionButton fab = fragment.binding.addButton;
                    // Pages 0 and 3 hide both buttons and tag them "hide"; pages 1 and 2 change
                    // buttons only when the view model's ready LiveData holds true, and page 1
                    // also requires the device to report hasWatchFace.
                    switch (position) {
                        case 0 -> {
                            fab.hide();
                            fragment.binding.addButton.setTag("hide");
                            fragment.binding.saveButton.hide();
                            fragment.binding.saveButton.setTag("hide");
                        }
                        case 1 -> {
                            if (ServiceLocator.getDeviceStateCache().getDevice().hasWatchFace()) {
                                // An absent ready LiveData or one with no value yet leaves the
                                // buttons unchanged.
                                if (fragment.viewModel.ready != null && fragment.viewModel.ready.getValue() != null && (Boolean) fragment.viewModel.ready.getValue()) {
                                    fragment.binding.addButton.hide();
                                    fragment.binding.addButton.setTag("hide");
                                    fragment.binding.saveButton.hide();
                                    fragment.binding.saveButton.setTag("hide");
                                    // The save label is formatted with the ".bin" extension on
                                    // this page, while page 2 uses ".tbwf".
                                    fragment.binding.saveButton.setText(com.bumptech.glide.LPt1.for_(fragment.getContext(),
                                            fragment.getString(2132017231, ".bin"),
                                            ".bin"));
                                    // When isTagged returns false the save tag is cleared and
                                    // ViewRefresher kind 0 is posted after the short animation
                                    // time; when it returns true both buttons stay hidden.
                                    if (!fragment.isTagged()) {
                                        fragment.binding.saveButton.setTag(null);
                                        fragment.binding.saveButton.postDelayed(new ViewRefresher(this, 0), fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                                    }
                                }
                            }
                        }
                        // Page 2 skips the hasWatchFace check; with ready true it posts
                        // ViewRefresher kind 1 on the add button and kind 2 on the save button,
                        // each only while isTagged is false.
                        case 2 -> {
                            if (fragment.viewModel.ready != null && fragment.viewModel.ready.getValue() != null && (Boolean) fragment.viewModel.ready.getValue()) {
                                if (!fragment.isTagged()) {
                                    fragment.binding.addButton.setTag(null);
                                    fragment.binding.addButton.postDelayed(new ViewRefresher(this, 1), fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                                }
                                fragment.binding.saveButton.hide();
                                fragment.binding.saveButton.setTag("hide");
                                fragment.binding.saveButton.setText(com.bumptech.glide.LPt1.for_(fragment.getContext(),
                                        fragment.getString(2132017231, ".tbwf"),
                                        ".tbwf"));
                                if (!fragment.isTagged()) {
                                    fragment.binding.saveButton.setTag(null);
                                    fragment.binding.saveButton.postDelayed(new ViewRefresher(this, 2), fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
                                }
                            }
                        }
                        case 3 -> {
                            fab.hide();
                            fragment.binding.addButton.setTag("hide");
                            fragment.binding.saveButton.hide();
                            fragment.binding.saveButton.setTag("hide");
                        }
                        default -> {

                        }
                    }
                }
            }
            case 4 -> {
                WeatherMainFragment fragment = ((WeatherMainFragment) target);
                // Swiping is always enabled on page 0; on other pages only when
                // getSettings().isMetric() returns false, so page 1 with isMetric true cannot be
                // swiped.
                fragment.binding.pager.setUserInputEnabled(position == 0 || !fragment.getSettings().isMetric());
                // The map page's discover FAB animates only when page 1 is selected and the second
                // fragment reference still resolves to a fragment.
                if (position == 1 && fragment.fragmentRefs.secondRef != null && fragment.fragmentRefs.secondRef.get() != null) {
                    ((WeatherMapFragment) fragment.fragmentRefs.secondRef.get()).animateDiscoverFab2();
                }
            }
            // Other types do nothing here (type 5's refresh is in FragmentPageCallback.left-out.txt).
            default -> {
            }
        }
    }

}
