/*
 * Reacts to a Boolean LiveData: on true it clears the loading flag, reads the result MAC address
 * kept in the back-stack entry's saved state, and posts a TaskRunnable of kind 0 carrying that
 * address onto the sheet's device list after a short delay.
 */
package app.devices;

import android.view.View;

import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

public final class DiscoverObserver implements androidx.lifecycle.Observer {

    public final MainDiscoverBottomSheetFragment sheet;
    public final androidx.lifecycle.MutableLiveData loading;
    public final androidx.navigation.NavBackStackEntry navController;

    public DiscoverObserver(MainDiscoverBottomSheetFragment mainDiscoverBottomSheetFragment, androidx.lifecycle.MutableLiveData loading, androidx.navigation.NavBackStackEntry navController) {
        this.sheet = mainDiscoverBottomSheetFragment;
        this.loading = loading;
        this.navController = navController;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is unboxed directly, so it must be a non-null Boolean; false is ignored.
        if (((Boolean) obj).booleanValue()) {
            this.loading.setValue(Boolean.FALSE);
            String str = (String) this.navController.getSavedStateHandle().get("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS");
            MainDiscoverBottomSheetFragment mainDiscoverBottomSheetFragment = this.sheet;
            View view = mainDiscoverBottomSheetFragment.devicesList;
            if (view != null) {
                // The delay is the platform's config_mediumAnimTime in milliseconds; with no
                // devicesList view nothing is posted and the address is dropped.
                view.postDelayed(new TaskRunnable(0, this, str), mainDiscoverBottomSheetFragment.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        }
    }
}
