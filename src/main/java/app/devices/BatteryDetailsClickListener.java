/*
 * Forwards a click to the battery details fragment to toggle its zoom; index 0 and every other
 * index make the same call, so the stored index does not change what happens.
 */
package app.devices;

import android.view.View;

import hu.selronia.tibowa.ui.main.BatteryDetailsFragment;

public final class BatteryDetailsClickListener implements View.OnClickListener {
    public final int index;
    public final BatteryDetailsFragment fragment;

    public BatteryDetailsClickListener(BatteryDetailsFragment batteryDetailsFragment, int i) {
        this.index = i;
        this.fragment = batteryDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                this.fragment.toggleZoom();
                return;
            default:
                fragment.toggleZoom();
                return;
        }
    }
}
