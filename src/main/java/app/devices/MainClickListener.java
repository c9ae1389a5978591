/*
 * Handles clicks on the main screen, with the action code given at construction choosing the
 * branch. Code 0 prepares a scan and moves to the device check screen, 1 opens device settings, 2
 * refreshes the device list, 3 opens the info screen and any other code opens settings. Every
 * branch first needs LPt1.synchronized_() to return true. Codes 0 and 1 also need the Bluetooth or
 * location permissions for the running API level, and request them instead of going on when any is
 * missing. Navigating branches first return to the main destination when elsewhere, then move on
 * from there.
 */
package app.devices;

import androidx.core.content.ContextCompat;

import androidx.navigation.Navigation;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import alerts.AppComponent;
import alerts.AppConstants;
import alerts.MainFragmentAction;
import app.ads.BaseAdFragment;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainFragment;
import core.ServiceLocator;

import java.util.concurrent.TimeUnit;

public final class MainClickListener implements View.OnClickListener {

    // Field fragment references the MainFragment that this listener is meant to handle click events for.
    public final int action;
    /**
     * Screen that every branch acts on; it also issues the permission requests, so their results
     * reach it with request code 2 or 3.
     */
    public final MainFragment fragment;

    // Constructor for MainClickListener that takes a MainFragment instance as a parameter.
    public MainClickListener(MainFragment fragment, int action) {
        // action picks the onClick branch; any value outside 0 to 3 takes the default settings
        // branch.
        this.action = action;
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                MainFragment fragment = this.fragment;
                fragment.getClass();
                // Nothing happens without an attached activity, which the permission checks and
                // navigation below need.
                if (com.bumptech.glide.LPt1.synchronized_() && fragment.getActivity() != null) {
                    // On API 31 and up only the two Bluetooth runtime permissions are checked;
                    // below it, coarse and fine location are checked instead. If either is
                    // missing, both are requested together and the click ends, so the user has to
                    // click again after granting.
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.BLUETOOTH_SCAN) != 0 || ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                            // Both rationale outcomes request the same pair with code 3; no
                            // rationale dialog is shown.
                            if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) && !fragment.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                                fragment.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 3);
                                return;
                            } else {
                                fragment.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 3);
                                return;
                            }
                        }
                    } else if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0 || ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                        // Both API branches request the same pair with code 2.
                        if (Build.VERSION.SDK_INT >= 29) {
                            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                            return;
                        } else {
                            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                            return;
                        }
                    }
                    // Math.random() lies in [0, 1), so the delay falls between 1000 and 2999 ms; a
                    // random value of 0.25 gives 1500. The MainFragmentTask with code 1 is
                    // scheduled before the support check, so it runs even when navigation is
                    // skipped.
                    int delay = (int) ((Math.random() * 2000) + 1000);
                    ((AppComponent) ServiceLocator.getAppComponent()).getExecutor().schedule(new MainFragmentTask(fragment, 1), (long) delay, TimeUnit.MILLISECONDS);
                    // prepareScan runs for every device, but only a supported one moves on to the
                    // check screen.
                    if (fragment.getActivity() != null) {
                        fragment.prepareScan();
                        if (AppConstants.isDeviceSupported(fragment.requireActivity(), ((hu.selronia.tibowa.ui.main.MainActivity) fragment.requireActivity()).getSyncState())) {
                            // A failed navigate, such as an action that is not valid from the
                            // current destination, is logged and swallowed so the click does not
                            // crash.
                            try {
                                ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.actionCheckDevice);
                                NavHostFragment.findNavController(fragment).navigate(action);
                                return;
                            } catch (Exception e) {
                                ((AppComponent) ServiceLocator.getAppComponent()).logError("MainFragment.doDiscoverHaylou", e);
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                MainFragment fragment2 = this.fragment;
                fragment2.getClass();
                // Same guard and permission gate as case 0, with the same request codes.
                if (com.bumptech.glide.LPt1.synchronized_() && fragment2.getActivity() != null) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (ContextCompat.checkSelfPermission(fragment2.getActivity(), Manifest.permission.BLUETOOTH_SCAN) != 0 || ContextCompat.checkSelfPermission(fragment2.getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                            if (!fragment2.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) && !fragment2.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                                fragment2.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 3);
                                return;
                            } else {
                                fragment2.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 3);
                                return;
                            }
                        }
                    } else if (ContextCompat.checkSelfPermission(fragment2.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0 || ContextCompat.checkSelfPermission(fragment2.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            fragment2.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                            return;
                        } else {
                            fragment2.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                            return;
                        }
                    }
                    NavController findNavController = Navigation.findNavController(v);
                    if (findNavController.getCurrentDestination().getId() != R.id.navigation_fragment_main) {
                        // When the current destination is not the main screen, MainFragmentAction runs
                        // first so the following navigation starts from a known place.
                        findNavController.navigate(new MainFragmentAction());
                    }
                    // The fade exit transition is set up on the fragment just before it navigates
                    // to device settings.
                    fragment2.setupFadeExitTransition();
                    findNavController.navigate(new NavigateToDeviceSettingsAction());
                    return;
                }
                return;
            case 2:
                MainFragment fragment3 = this.fragment;
                fragment3.getClass();
                // Only a supported device gets a refresh, and no permission check is done for this
                // action.
                if (com.bumptech.glide.LPt1.synchronized_() && AppConstants.isDeviceSupported(fragment3.requireActivity(), ((hu.selronia.tibowa.ui.main.MainActivity) fragment3.requireActivity()).getSyncState())) {
                    fragment3.refreshDevices(true);
                    return;
                }
                return;
            case 3:
                // Info needs neither permissions nor device support, only the guard. The fragment
                // is used through its BaseAdFragment type, which provides setupFadeExitTransition.
                BaseAdFragment fragment4 = this.fragment;
                fragment4.getClass();
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    NavController navController = Navigation.findNavController(v);
                    // With no current destination, the return to main is skipped and the info
                    // navigation is tried directly.
                    if (!(navController.getCurrentDestination() == null || navController.getCurrentDestination().getId() == R.id.navigation_fragment_main)) {
                        navController.navigate(new MainFragmentAction());
                    }
                    fragment4.setupFadeExitTransition();
                    navController.navigate(new ActionOnlyNavDirections(R.id.actionShowInfo));
                    return;
                }
                return;
            default:
                // Every action code not handled above, such as 4 or -1, lands here; unlike cases 1
                // and 3, no fade exit transition is set before navigating.
                Fragment fragment5 = this.fragment;

                // Return unless the guard check passes and the device is supported.
                if (!com.bumptech.glide.LPt1.synchronized_() || !AppConstants.isDeviceSupported(fragment5.requireActivity(), ((hu.selronia.tibowa.ui.main.MainActivity) fragment5.requireActivity()).getSyncState())) {
                    return;
                }

                // Find the NavController for this view.
                NavController navController = Navigation.findNavController(v);

                // If the current destination is not null and not the main destination, navigate to the MainFragmentAction destination.
                if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() != R.id.navigation_fragment_main) {
                    navController.navigate(new MainFragmentAction());

                }

                // Run the settings navigation action.
                navController.navigate(new ActionOnlyNavDirections(R.id.actionShowSettings));
                return;
        }
    }
}
