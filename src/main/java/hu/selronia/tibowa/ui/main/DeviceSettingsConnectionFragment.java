/*
 * Drives the connection part of the device settings: the auth mode switches, the auth key field
 * and the clear, connect and refresh buttons. The view model is owned by the parent fragment, so
 * this fragment shares one DeviceSettingsViewModel with any sibling that uses the same owner.
 * authFieldsValid feeds validateAuthFields, and authInProgress feeds its own observer. Mode
 * changes are delegated to the parent DeviceSettingsFragment. registerAuthReceiver listens for
 * auth result broadcasts. The receiver is dropped on pause or after the first broadcast that
 * carries a result extra, so registerAuthReceiver must run again to hear the next one.
 */
package hu.selronia.tibowa.ui.main;

import hu.selronia.tibowa.R;

import core.ServiceLocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;

import unnamed.AppContext;
import unnamed.AuthFormatter;
import unnamed.AuthInProgressObserver;
import unnamed.AuthTypeCheckedListener;
import unnamed.ClearAuthClickListener;
import unnamed.ConnectClickListener;
import unnamed.DeviceSettingsViewModel;
import unnamed.FragmentDeviceSettingsConnectionBinding;
import unnamed.Lifecycle;
import unnamed.LifecycleRegistry;
import unnamed.NotificationAccessHelper;
import unnamed.RefreshClickListener;
import unnamed.UserSettings;
import androidx.lifecycle.ViewModelProvider;

public final class DeviceSettingsConnectionFragment extends BaseFragmentAbstract implements CompoundButton.OnCheckedChangeListener {
    public DeviceSettingsViewModel viewModel;
    /**
     * Non-null exactly while registered, because only registerAuthReceiver sets it and each
     * unregister path clears it, which keeps registration single.
     */
    public AuthResultReceiver authResultReceiver;
    public FragmentDeviceSettingsConnectionBinding binding;

    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar(){return false;}

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    public void onPauseL() {
        super.onPauseL();
        // Pausing drops the receiver, so results broadcast while the fragment is paused are not
        // received.
        if (authResultReceiver != null) {
            getContext().unregisterReceiver(authResultReceiver);
            authResultReceiver = null;
        }
    }

    @Override
    public void onDestroyL() {
        super.onDestroyL();
        binding = null;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the parent fragment rather than this one, so the same instance outlives this
        // child's view and is shared with the parent's other children.
        viewModel = new ViewModelProvider(getParentFragment()).get(DeviceSettingsViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_settings_connection, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        UserSettings userSettings = AppContext.instance.appComponent.settingsHolder.userSettings;
        binding.setUserSettings(userSettings);
        binding.setMediaToken(MediaSessionCompat.r2(this.getContext()));
        binding.setTitle(getString(R.string.app_name));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.miFitAuthSwitch.setOnCheckedChangeListener(this);
        binding.standaloneAuthSwitch.setOnCheckedChangeListener(this);
        binding.authTypeSwitch.setOnCheckedChangeListener(new AuthTypeCheckedListener(this));
        binding.clearButton.setOnClickListener(new ClearAuthClickListener(this));
        binding.connectButton.setOnClickListener(new ConnectClickListener(this));
        binding.refreshButton.setOnClickListener(new RefreshClickListener(this));
        // Observers are bound to the view lifecycle, so each new view adds its own and the old
        // ones are removed with the old view.
        viewModel.authFieldsValid.observe(getViewLifecycleOwner(), this::validateAuthFields);
        viewModel.authInProgress.observe(getViewLifecycleOwner(), new AuthInProgressObserver(this));
    }

    public final void registerAuthReceiver() {
        // Repeated calls while a receiver is registered do nothing, so the same filter is never
        // registered twice.
        if (authResultReceiver == null) {
            authResultReceiver = new AuthResultReceiver(DeviceSettingsConnectionFragment.this);
            IntentFilter authFilter = new IntentFilter();
            authFilter.addAction("hu.selronia.tibowa.action.AUTH_RESULT");
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
            ContextCompat.registerReceiver(getContext(), authResultReceiver, authFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two switches stand for two exclusive auth modes, and the stored setting decides
        // which one is active: isAuth true means the Mi Fit mode.
        boolean isAuth = getAppSettings().isMiFitAuth();

        // Checking Mi Fit while standalone is active asks the parent to switch, and a refusal
        // unchecks the switch again. Unchecking Mi Fit while it is active is undone, so a mode is
        // left only by checking the other switch. Each setChecked here calls this method again,
        // and that call changes nothing. For example, the uncheck after a refusal arrives with
        // isChecked false and isAuth false.
        if (buttonView.getId() == R.id.mi_band_setting_auth_mi_fit) {
            if (isChecked) {
                if (!isAuth) {
                    if (!((DeviceSettingsFragment) getParentFragment()).switchAuthMode(true)) {
                        buttonView.setChecked(false);
                    }
                }
            } else {
                if (isAuth) {
                    buttonView.setChecked(true);
                }
            }
        } else if (buttonView.getId() == R.id.mi_band_setting_auth_standalone) {
            if (isChecked) {
                if (isAuth) {
                    // Standalone mode needs notification listener access first. Without it the
                    // switch is reverted and NotificationAccessHelper.openSettings is called
                    // instead of switching.
                    if (!AndroidNotificationListenerService.isNotificationAccessEnabled()) {
                        buttonView.setChecked(false);
                        NotificationAccessHelper.openSettings(requireActivity());
                    } else {
                        if (!((DeviceSettingsFragment) getParentFragment()).switchAuthMode(false)) {
                            buttonView.setChecked(false);
                        }
                    }
                }
            } else {
                if (!isAuth) {
                    buttonView.setChecked(true);
                }
            }
        }
    }

    public final void validateAuthFields(Boolean validState) {
        String formattedKey = AuthFormatter.format(getAppSettings(), getDeviceSettings());
        boolean connectEnabled = true;
        if (!validState) {
            // A key of at least four characters counts as filled even when validState is false.
            // "abcd" clears the error, while "abc" or an empty key shows required_value.
            if (!formattedKey.isEmpty() && formattedKey.length() >= 4) {
                binding.authField.setErrorEnabled(false);
                binding.authField.setError(null);
            } else {
                binding.authField.setErrorEnabled(true);
                binding.authField.setError(getString(R.string.required_value));
            }
        } else {
            binding.authField.setErrorEnabled(false);
            binding.authField.setError(null);
        }
        //enable/disable connect button
        if (validState || formattedKey == null || formattedKey.isEmpty() || binding.authField.isErrorEnabled()) {
            connectEnabled = false;
        }
        binding.connectButton.setEnabled(connectEnabled);
    }

    public static class AuthResultReceiver extends BroadcastReceiver {
        /**
         * Held weakly so a registered receiver does not keep the fragment alive, which is why
         * onReceive checks that the fragment is still reachable.
         */
        public final WeakReference<DeviceSettingsConnectionFragment> fragmentRef;

        public AuthResultReceiver(DeviceSettingsConnectionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // only when the fragment is at least created
            String t = DeviceSettingsConnectionFragment.class.getSimpleName() + "onReceive: " + intent;
            // Goes on only while the fragment exists and its lifecycle state is CREATED or later
            // (STARTED, RESUMED). Otherwise the broadcast is ignored and the receiver stays
            // registered.
            if (fragmentRef != null &&
                    fragmentRef.get() != null &&
                    ((LifecycleRegistry) fragmentRef.get().getLifecycle()).mState.compareTo(Lifecycle.State.CREATED) >= 0) {

                String action = intent.getAction();
                switch (action) {
                    case "hu.selronia.tibowa.action.AUTH_RESULT":
                        String resultEnum = intent.getStringExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT");
                        // A broadcast without a result extra leaves the receiver registered and
                        // changes nothing.
                        if (resultEnum != null) {
                            // we don't need it any more
                            DeviceSettingsConnectionFragment fragment = fragmentRef.get();
                            // Unregisters before the result is handled, so an unknown result value
                            // is dropped but still ends the registration.
                            if (fragment.authResultReceiver != null) {
                                fragment.getContext().unregisterReceiver(fragment.authResultReceiver);
                                fragment.authResultReceiver = null;
                            }
                            switch (resultEnum) {
                                case "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_SUCCESS":
                                    // show message
                                    UserSettings userSettings = AppContext.instance.appComponent.settingsHolder.userSettings;
                                    Snackbar.k(fragmentRef.get().getView(), fragmentRef.get().getString(R.string.message_mi_band_setting_auth_success, userSettings), Snackbar.LENGTH_LONG).m();
                                    // refresh band
                                    AndroidBroadcastReceiver.clearConnection(ServiceLocator.getContext());
                                    AndroidBroadcastReceiver.startConnection(ServiceLocator.getContext(), null, null, null, true, true);
                                    break;
                                case "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR":
                                    // band auth failed
                                    Snackbar.k(fragmentRef.get().getView(), fragmentRef.get().getString(R.string.message_mi_band_setting_auth_fail, AppContext.instance.appComponent.settingsHolder.userSettings), Snackbar.LENGTH_LONG).m();
                                    break;
                                case "hu.selronia.tibowa.action.AUTH_RESULT_ENUM_REQUEST_ERROR":
                                    // auth request failed
                                    Snackbar.j(fragmentRef.get().getView(), R.string.message_auth_request, Snackbar.LENGTH_LONG).m();
                                    break;
                            }
                        }
                        break;
                }
            }
        }
    }
}
