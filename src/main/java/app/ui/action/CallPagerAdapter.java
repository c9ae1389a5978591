package app.ui.action;

import alerts.AppComponent;

import androidx.fragment.app.Fragment;

import core.ServiceLocator;
import app.export.ExportDataFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.weather2.WeatherMapFragment;
import app.weather2.WeatherRefreshFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditResourceFragment;

import java.lang.ref.WeakReference;

/**
 * Hosts one of five fixed two-page sets chosen by kind; kind 0 shows a second page only when the
 * cooperation count preference is above zero, kind 1 only ever shows the first page.
 */
public final class CallPagerAdapter extends FragmentStateAdapter {
    public final int kind;
    /**
     * Only weak references are kept, so the pager host keeps ownership of the fragments and these
     * fields can read null once a page is dropped.
     */
    public WeakReference firstRef;
    public WeakReference secondRef;

    @Override
    public final int getItemCount() {
        int count;
        // The count must stay in step with createFragment: any position at or past the count is
        // never requested, so kind 1 never builds its second fragment.
        switch (kind) {
            case 0:
                // the second page (the contacts on the band) is only offered when the band holds contacts
                int coops = ServiceLocator.getAppComponent().getConnection().getMaxContacts();
                // Read on every call, so a change of band takes effect the next time the
                // pager asks for its size.
                if (coops > 0) {
                    count = 2;
                } else {
                    count = 1;
                }
                return count;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public final Fragment createFragment(int pos) {
        // Each call replaces firstRef or secondRef with the newest fragment for that position, so
        // after recreation they point at the latest instance only.
        switch (kind) {
            case 0:
                if (pos == 0) {
                    CallSettingsFragment settingsFragment = new CallSettingsFragment();
                    firstRef = new WeakReference<>(settingsFragment);
                    // The fragment is returned through a local strong reference, so a cleared
                    // weak reference cannot make this return null.
                    return settingsFragment;
                } else if (pos == 1) {
                    CallMainTabFragment page = new CallMainTabFragment();
                    secondRef = new WeakReference<>(page);
                    return page;
                } else {
                    // Positions outside 0 and 1 return null; getItemCount never goes above 2, so
                    // this path is not reached in normal paging.
                    return null;
                }
            case 1:
                if (pos == 0) {
                    ExportDataFragment page = new ExportDataFragment();
                    firstRef = new WeakReference<>(page);
                    return page;
                } else if (pos == 1) {
                    // The second export page is not in the project (see CallPagerAdapter.left-out.txt); the pager never asks for it.
                    return null;
                } else {
                    return null;
                }
            case 3:
                if (pos == 0) {
                    WatchFaceEditFragment2 page = new WatchFaceEditFragment2();
                    firstRef = new WeakReference<>(page);
                    return page;
                } else if (pos == 1) {
                    WatchFaceEditResourceFragment page = new WatchFaceEditResourceFragment();
                    secondRef = new WeakReference<>(page);
                    return page;
                } else {
                    return null;
                }
            // Every kind other than 0, 1 and 3 falls through to this pair; kind 2 too, its own pages not being in the project.
            default:
                if (pos == 0) {
                    WeatherRefreshFragment page = new WeatherRefreshFragment();
                    firstRef = new WeakReference<>(page);
                    return page;
                } else if (pos == 1) {
                    WeatherMapFragment page = new WeatherMapFragment();
                    secondRef = new WeakReference<>(page);
                    return page;
                } else {
                    return null;
                }
        }
    }

    /**
     * kind is fixed for the adapter's lifetime, so switching page sets needs a new adapter.
     */
    public CallPagerAdapter(int i, Fragment fragment) {
        super(fragment);
        kind = i;
    }
}
