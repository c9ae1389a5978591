/*
 * Asks the CompanionDeviceManager to associate the single Bluetooth device whose address is cached
 * in the device state, then waits for the outcome under a timeout. The activity registers itself
 * as its own lifecycle observer, so its owner-taking callbacks arm the timers. onStart posts a
 * 15-second DelayedAction and shows the progress indicator, and onResume posts a 5-second one.
 * handleResult(true) disarms the timeout and hides the indicator. handleResult(false) and
 * onActivityResult for request 111 both end in finishWithResult, which sets the result, calls
 * AndroidBroadcastReceiver.startConnection and setBootEnabled(true), and then finishes.
 */
package hu.selronia.tibowa.ui.companion_device;

import alerts.AppComponent;

import core.ServiceLocator;

import systembars.SystemBarsHelper;

import companion.AssociationCallback;
import companion.DelayedAction;

import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.R;

import options.OptionsLoader;

import app.ads.ConstantBooleanFunction;

/**
 * Waits for the result of the companion device association and finishes
 * after a timeout.
 */
public class CompanionDeviceActivity
        extends AppCompatActivity
        implements DefaultLifecycleObserver {

    public static final int E_ASSOCIATION = 0;

    /**
     * Holds the pending 15-second timeout, and a non-null value means one is armed.
     * handleResult(true) and onDestroy reset it to null, so a later onStart would arm a fresh
     * timeout.
     */
    public Handler timeoutHandler;

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        // A fresh Handler is made on each resume, so every resume posts another 5-second
        // DelayedAction with code 0, independent of timeoutHandler.
        new Handler().postDelayed(new DelayedAction(this, 0), 5000L);
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // The null check keeps a pending timeout running across onStop and onStart instead of
        // restarting the 15 seconds.
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new DelayedAction(this, 1), 15000L);
            // The indicator is looked up by id and may be absent from the layout, hence the null
            // check.
            CircularProgressIndicator button = findViewById(R.id.try_again_button);
            if (button != null)
                button.show();
        }
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        // Removing callbacks with a null token drops every pending message of this handler, so the
        // timeout cannot run after destruction.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Preferences and the transparent window background are applied before super.onCreate and
        // setContentView run.
        OptionsLoader.applyOptions(this, PreferenceManager.getDefaultSharedPreferences(this));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            SystemBarsHelper.configure(this);

        // The resource boolean is_night picks a dark or a light navigation-bar style, and both use
        // the transparent color android.R.color.transparent. The first style passed to enable
        // applies to the status bar and the second to the navigation bar.
        boolean isNight = getResources().getBoolean(R.bool.is_night);
        int color = getResources().getColor(android.R.color.transparent);
        int lightScrim = EdgeToEdge.getDefaultLightScrim();
        int darkScrim = EdgeToEdge.getDefaultDarkScrim();
        EdgeToEdge.enable(this,
                SystemBarStyle.auto(lightScrim, darkScrim, new ConstantBooleanFunction(isNight, 1)),
                isNight ? SystemBarStyle.dark(color) : SystemBarStyle.light(color, color));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_companion_device);

        // Guessed (the request is nowhere in the sources): the stored band, by its address, is the one device asked for;
        // the answer comes to AssociationCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request API needs API 26, so on older versions no association is requested at
            // all.
            AssociationRequest request = new AssociationRequest.Builder()
                    .addDeviceFilter(new BluetoothDeviceFilter.Builder().setAddress(ServiceLocator.getDeviceStateCache().macAddress).build())
                    .setSingleDevice(true)
                    .build();
            ((CompanionDeviceManager) getSystemService(Context.COMPANION_DEVICE_SERVICE)).associate(request, new AssociationCallback(this), null);
        }

        // Registering here is what makes the owner-taking onStart, onResume and onDestroy above
        // receive this activity's own lifecycle events.
        getLifecycle().addObserver(this);
    }

    /**
     * Success only disarms a timeout that is still pending and hides the indicator; it does not
     * finish the activity. Failure finishes at once with RESULT_CANCELED.
     */
    public final void handleResult(boolean success) {
        if (success) {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;

                CircularProgressIndicator button = findViewById(R.id.try_again_button);
                if (button != null)
                    button.hide();
            }
        } else {
            finishWithResult(false);
        }
    }

    /**
     * The connection start and boot enabling happen whatever the outcome, after the result code is
     * set.
     */
    public final void finishWithResult(boolean success) {
        setResult(success ? RESULT_OK : RESULT_CANCELED);
        AndroidBroadcastReceiver.startConnection(ServiceLocator.getAppComponent(), null, null, true, false, true);
        AndroidBroadcastReceiver.setBootEnabled(ServiceLocator.getAppComponent(), true);
        // The guard skips finish when the activity is already finishing or destroyed, so repeated
        // calls do not finish it again.
        if (!isFinishing() && !isDestroyed() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
            finish();
    }

    @Override
    public void finish() {
        super.finish();
        Intent intent = getIntent();
        if (intent != null) {
            // Replays Navigation's pop animations when the launching intent carried them, with -1
            // marking an absent extra that becomes 0. For example, an enter id with no exit extra
            // gives overridePendingTransition(id, 0), and with both absent no override happens.
            int enterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
            int exitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
            if (enterAnim != -1 || exitAnim != -1)
                overridePendingTransition(
                        enterAnim != -1 ? enterAnim : 0,
                        exitAnim != -1 ? exitAnim : 0);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 111 is handled here; every other code goes to super.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK && data != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && data.getExtras() != null) {
                    // Presence observing is redone only on API 31 and 32, and the inner SDK ≥ S
                    // check always holds within that range.
                    if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                        try {
                            String address = ServiceLocator.getDeviceStateCache().macAddress;
                            if (address != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) ServiceLocator.getAppComponent()
                                        .getSystemService("companiondevice");
                                // Stops observing each address from getAssociations before
                                // observing the cached one, so only that address remains observed
                                // by this manager.
                                for (String macAddress : companionDeviceManager.getAssociations())
                                    companionDeviceManager.stopObservingDevicePresence(macAddress);
                                companionDeviceManager.startObservingDevicePresence(address);
                            }
                        } catch (Exception exception) {
                            // Failures are only logged, and the activity still finishes below.
                            Log.e("TiBoWa", "CompanionDeviceService.onActivityResult() ", exception);
                        }
                }
            }
            // Success needs both RESULT_OK and non-null data; RESULT_OK with null data still
            // finishes with RESULT_CANCELED.
            finishWithResult(resultCode == RESULT_OK && data != null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
