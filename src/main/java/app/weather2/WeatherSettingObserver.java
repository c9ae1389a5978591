/*
 * Reacts to a checked-option change in the weather settings bottom sheet and writes the result
 * into the dialog's WeatherSettingViewModel LiveData. The type given at construction selects the
 * group: 0 handles the weather provider, 1 the temperature unit, and any other value the location
 * option. Choosing the location option or ACCU_WEATHER is gated on
 * CalendarUtils.isCalendarAvailable() and a sync preference read from the activity, which is cast
 * to AdsBaseActivity. When the gate fails, a string resource is shown through lPt1.c and the
 * checked option is pushed back to the other choice.
 */
package app.weather2;

import androidx.core.content.ContextCompat;

import alerts.ActivityCalculator;

import core.ServiceLocator;

import util.CalendarUtils;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.StringDecoder;

import android.os.Build;

import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.ads.AdsBaseActivity;
import app.weather3.TemperatureUnit;


import hu.selronia.tibowa.ui.weather.BottomSheetWeatherSettingDialogFragment;

public final class WeatherSettingObserver implements Observer {
    public final BottomSheetWeatherSettingDialogFragment dialog;
    public final int type;

    public WeatherSettingObserver(
        BottomSheetWeatherSettingDialogFragment dialog,
        int action) {
        type = action;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object checkedId) {
        switch (type) {
            default:
                // checkedId arrives as an Integer and is compared by value after unboxing;
                // 2131363897 here and 2131363894 below are the same two ids that
                // WeatherSettingViewModel.loadSettings puts in locationLabel.
                if (((Integer) checkedId) == 2131363897) {
                    AppPreferences appPreferences = ((AdsBaseActivity) dialog.requireActivity())
                        .getPrefsStore();

                    if (CalendarUtils.isCalendarAvailable() && appPreferences.isMessageSyncEnabled()) {
                        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when a permission is
                        // held. On API 29 and up, && binds before ||, so the result is (coarse and
                        // fine both denied) or background denied. Below 29, only coarse and fine
                        // are checked, and granting either one is enough.
                        boolean locationPermissionMissing = Build.VERSION.SDK_INT >= 29
                            ? ContextCompat
                            .checkSelfPermission(
                                this.dialog
                                    .getContext(),
                                "android.permission.ACCESS_COARSE_LOCATION") != 0 &&
                            ContextCompat.checkSelfPermission(this.dialog
                                                                        .getContext(),
                                                                    "android.permission.ACCESS_FINE_LOCATION") != 0 || ContextCompat
                            .checkSelfPermission(this.dialog
                                                    .getContext(),
                                                                                "android.permission.ACCESS_BACKGROUND_LOCATION") != 0 : ContextCompat
                            .checkSelfPermission(this.dialog
                                                    .getContext(),
                                      "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat
                            .checkSelfPermission(this.dialog
                                                    .getContext(),
                                      "android.permission.ACCESS_FINE_LOCATION") != 0;

                        if (locationPermissionMissing) {
                            // Resets the checked option to 2131363894 and then navigates with
                            // action 2131361892; navigation errors are swallowed, so the reset
                            // stays in place.
                            this.dialog.settingsViewModel.locationLabel.setValue(2131363894);
                            try {
                                NavHostFragment.findNavController(this.dialog)
                                    .navigate(new ActionOnlyNavDirections(2131361892));
                            } catch (Exception e) {
                            }
                        } else {
                            // Only when the permissions are held does locationPermission become
                            // true.
                            this.dialog.settingsViewModel.locationPermission
                                .setValue(Boolean.TRUE);
                        }
                        break;
                    } else {

                        // Builds an object through lPt1.c from a string resource looked up by name
                        // and calls show on it; if the lookup or display throws, the exception is
                        // dropped and the option is still reset below.
                        try {
                            com.bumptech.glide.lPt1
                                .c(this.dialog.getView(),
                                   this.dialog,
                                   this.dialog
                                       .getResources()
                                       .getIdentifier(StringDecoder.decode(7,
                                                                      new byte[0]), "string",
                                                          this.dialog.getContext().getPackageName()))
                                .show();
                        } catch (Exception e) {
                        }

                        this.dialog.settingsViewModel.locationLabel.setValue(2131363894);
                    }
                } else {
                    if (((Integer) checkedId) == 2131363894) {
                        // Choosing 2131363894 needs no check and simply clears locationPermission;
                        // any other id in this group changes nothing.
                        this.dialog.settingsViewModel.locationPermission.setValue(Boolean.FALSE);
                        break;
                    }

                }
                break;
            case 0:

                if (((Integer) checkedId) == 2131363900) {
                    this.dialog.settingsViewModel.weatherProvider.setValue(
                        "OPEN_WEATHER_MAP");
                } else if (((Integer) checkedId) == 2131363898) {
                    AppPreferences appPreferences = ((AdsBaseActivity) this.dialog.requireActivity())
                        .getPrefsStore();

                    // ACCU_WEATHER is accepted only under the same calendar check as location, but
                    // with the call-sync preference in place of message sync.
                    if (CalendarUtils.isCalendarAvailable() && appPreferences.isCallSyncEnabled()) {
                        this.dialog.settingsViewModel.weatherProvider.setValue(
                            "ACCU_WEATHER");
                    } else {

                        try {
                            com.bumptech.glide.lPt1
                                .c(this.dialog.getView(),
                                   this.dialog,
                                   this.dialog
                                       .getResources()
                                       .getIdentifier(ActivityCalculator.xorDecode("", new byte[0]), "string",
                                                          this.dialog.getContext().getPackageName()))
                                .show();
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent())
                                .logError("BottomSheetWeatherSettingDialogFragment.snackbar() ", e);
                        }

                        // After the refusal, both the provider string and its checked option fall
                        // back to OPEN_WEATHER_MAP and 2131363900, keeping the two LiveData
                        // consistent.
                        this.dialog.settingsViewModel.weatherProvider.setValue(
                            "OPEN_WEATHER_MAP");
                        this.dialog.settingsViewModel.providerLabel.setValue(2131363900);
                    }
                }
                break;
            case 1:
                // Only the two listed ids change unitSetting, so KELVIN is never set from here.
                if (((Integer) checkedId) == 2131363904) {
                    this.dialog.settingsViewModel.unitSetting.setValue(TemperatureUnit.METRIC);
                } else if (((Integer) checkedId) == 2131363903) {
                    this.dialog.settingsViewModel.unitSetting.setValue(TemperatureUnit.IMPERIAL);

                }
                break;
        }

    }
}
