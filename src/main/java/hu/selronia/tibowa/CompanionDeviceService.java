/*
 * Companion-device service for Android 12 and later. When an associated device appears or
 * disappears, it calls AndroidNotificationListenerService.toggleNotificationListenerService with
 * the application context. When ServiceLocator already holds the AppComponent, the component wraps
 * the base context and its options are applied in onCreate. Otherwise the service runs with the
 * plain context and no options. The other lifecycle overrides, except onDestroy, simply defer to
 * the superclass.
 */
package hu.selronia.tibowa;

import util.CalendarUtils;

import core.ServiceLocator;

import alerts.AppComponent;

import android.companion.AssociationInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Locale;

import options.OptionsLoader;

@RequiresApi(api = Build.VERSION_CODES.S)
public class CompanionDeviceService extends android.companion.CompanionDeviceService {

    @Override
    public void attachBaseContext(Context newBase) {
        // The component can be null if the service starts before it exists. In that case the
        // unwrapped base context is used, so startup does not fail.
        if(ServiceLocator.getAppComponent() != null) {
            super.attachBaseContext(((AppComponent) ServiceLocator.getAppComponent()).wrapContext(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Like attachBaseContext, options are only applied when the component is already
        // present.
        if(ServiceLocator.getAppComponent() != null && ((AppComponent) ServiceLocator.getAppComponent()).getOptions() != null) {
            OptionsLoader.applyOptions(
                    this, ((AppComponent) ServiceLocator.getAppComponent()).getOptions());
        }
    }

    @Override
    public void onDestroy() {
        // Removes any foreground notification (true) before the superclass tears the service down.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDeviceAppeared(@NonNull String address) {
        // Older address-based callback; it only toggles the listener.
        AndroidNotificationListenerService.toggleNotificationListenerService(CalendarUtils.getAppContext(this));
    }

    @Override
    public void onDeviceAppeared(@NonNull AssociationInfo associationInfo) {
        // Level 31 is Android 12 (S). The inner TIRAMISU check is needed because
        // getDeviceMacAddress on AssociationInfo exists only from API 33.
        if (Build.VERSION.SDK_INT >= 31) {
            if (ServiceLocator.getAppComponent() != null && ServiceLocator.getAppComponent().getDatabase() != null) {
                // A null cached address skips the comparison entirely.
                String watchAddress = ServiceLocator.getDeviceStateCache().macAddress;

                if ((watchAddress != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                    // the comparison result is not used
                    watchAddress.toUpperCase(Locale.ENGLISH).equals(associationInfo.getDeviceMacAddress().toString().toUpperCase(Locale.ENGLISH));
                }
            }
        }
        // Runs whether or not the address check above ran, so every appearance toggles the
        // listener.
        AndroidNotificationListenerService.toggleNotificationListenerService(CalendarUtils.getAppContext(this));
    }

    @Override
    public void onDeviceDisappeared(@NonNull String address) {
        AndroidNotificationListenerService.toggleNotificationListenerService(CalendarUtils.getAppContext(this));
    }

    @Override
    public void onDeviceDisappeared(@NonNull AssociationInfo associationInfo) {
        // Disappearance is handled the same way as appearance: the listener is toggled, not just
        // disabled.
        AndroidNotificationListenerService.toggleNotificationListenerService(CalendarUtils.getAppContext(this));
    }
}
