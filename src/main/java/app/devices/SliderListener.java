/*
 * Slider touch listener that does nothing when a drag starts and, when it ends, saves one setting
 * chosen by selector: 0 the screen-on duration, 1 the sedentary time, any other the sync interval.
 * The owner fragment is cast to the type each selector needs, so a listener must be built with a
 * matching fragment.
 */
package app.devices;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.slider.Slider;

import app.ads.BaseAdFragment;

import hu.selronia.tibowa.MiBandIntentService;

import java.util.concurrent.ConcurrentHashMap;

public final class SliderListener implements Slider.OnSliderTouchListener {
    public final int selector;

    public final BaseAdFragment owner;

    public SliderListener(BaseAdFragment owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final void onStartTrackingTouch(Slider it) {
        switch (selector) {
            case 0: { Slider slider = (Slider) it; break;}
            case 1: { Slider slider = (Slider) it; break;}
            default: { Slider slider = (Slider) it; break;}
        }
    }

    /**
     * Committing on release means storage writes and device commands happen once per drag, not for
     * every value change.
     */
    public final void onStopTrackingTouch(Slider slider) {
        switch (selector) {
            case 0: { commitScreenOnDuration((Slider) slider); break;}
            case 1: { commitSedentaryTime((Slider) slider); break;}
            default: { commitSyncInterval((Slider) slider); break;}
        }
    }

    private final void commitSyncInterval(Slider it) {
        SliderFragment v = (SliderFragment) owner;
        // The value is read from the view model, not from the slider passed in, and the Float is
        // truncated, for example 4.9 becomes 4.
        long value = ((Float) v.viewModel.syncInterval.getValue()).longValue();
        v.getAppSettings().putLong("pref_fetch_sync_interval", value);
    }

    private final void commitSedentaryTime(Slider value) {
        DeviceConfigFragment fragment = (DeviceConfigFragment) owner;
        int value1 = ((Float) fragment.viewModel.sedentaryTime.getValue()).intValue();
        fragment.getAppSettings().putInt("pref_device_sedentary_time", value1);
        // After storing, the fragment sends the sedentary setting to the device.
        fragment.sendSedentaryCommand();
    }

    private final void commitScreenOnDuration(Slider value) {
        Context context;
        Intent intent;

        DeviceConfigFragment fragment = (DeviceConfigFragment) owner;
        int screenOnDuration = ((Float) fragment.viewModel.screenOnDuration.getValue()).intValue();
        fragment.getAppSettings().putInt("pref_device_screen_on_duration", screenOnDuration);
        // A lift wrist mode of "ALL_DAY" is stored when none exists, before the service is asked
        // to apply the lift wrist setting.
        if (fragment.getAppSettings().getString("pref_device_lift_wrist", null) == null) {
            fragment.getAppSettings().putString("pref_device_lift_wrist", "ALL_DAY");
        }
        context = fragment.getContext().getApplicationContext();
        ConcurrentHashMap activeRequests = MiBandIntentService.exceptionCounts;
        intent = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST");
        // The service intent uses the application context and names this app's package explicitly.
        intent.setPackage(context.getPackageName());
        MiBandIntentService.startServiceOrStartForegroundService(context, intent);
    }
}
