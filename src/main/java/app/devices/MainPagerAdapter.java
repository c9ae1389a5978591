/*
 * ViewPager2 adapter for the main screen: it shows four fixed pages, plus a fifth when the device
 * model reports an optional feature. Each page it creates is remembered through a weak reference.
 * The constructor fills the same references from fragments the child fragment manager already
 * holds, so pages restored by the system are also reachable, not only those built in
 * createFragment.
 */
package app.devices;

import alerts.DeviceConnection;

import androidx.fragment.app.Fragment;

import core.ServiceLocator;

import java.lang.ref.WeakReference;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class MainPagerAdapter extends FragmentStateAdapter {

    /**
     * The model is read once at construction; both the page count and page 3 depend on it.
     */
    public final DeviceConnection device;
    /**
     * Weak references do not keep pages alive; get() returns null after a page has been destroyed
     * and collected.
     */
    public WeakReference firstTabRef;
    public WeakReference secondTabRef;
    public WeakReference thirdTabRef;
    public WeakReference fourthTabRef;
    public WeakReference fifthTabRef;

    public MainPagerAdapter(Fragment fragment) {
        super(fragment);
        this.device = ServiceLocator.getDeviceStateCache().getDevice();

        // Pick up fragments that the fragment manager restored already
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof AuthSettingsFragment) {
                firstTabRef = new WeakReference(f);
                continue;
            } else {
                if (f instanceof DeviceConfigFragment) {
                    secondTabRef = new WeakReference(f);
                    continue;
                } else {
                    if (f instanceof UserInfoFragment) {
                        thirdTabRef = new WeakReference(f);
                        continue;
                    } else {
                        if (f instanceof SliderFragment) {
                            fourthTabRef = new WeakReference(f);
                            continue;
                        } else {
                            if (f instanceof ScanResultsFragment) {
                                fifthTabRef = new WeakReference(f);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        Fragment page;
        // Positions map 0 to 4 onto a fixed page order; any other position returns null.
        switch (i) {
            case 0:
                firstTabRef = new WeakReference(page = new AuthSettingsFragment());
                return page;
            case 1:
                secondTabRef = new WeakReference(page = new DeviceConfigFragment());
                return page;
            case 2:
                thirdTabRef = new WeakReference(page = new UserInfoFragment());
                return page;
            case 3:
                // The model is initialised before SliderFragment is built.
                device.ensureInitialized();
                fourthTabRef = new WeakReference(page = new SliderFragment());
                return page;
            case 4:
                fifthTabRef = new WeakReference(page = new ScanResultsFragment());
                return page;
            default:
                return null;
        }
    }

    @Override
    public final int getItemCount() {
        device.ensureInitialized();
        // Position 4 is only requested when the optional feature is non-null, because the count is
        // 5 only in that case.
        return device.getOptionalFeature() == null ? 4 : 5;
    }
}
