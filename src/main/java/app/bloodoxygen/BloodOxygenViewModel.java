/*
 * Loads the blood oxygen measurement settings from app preferences into LiveData for a settings
 * sheet: the stored mode string, the matching mode button id, a start time, an end time and an
 * interval. onCreate does all the work, and load only forwards to it.
 */
package app.bloodoxygen;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;

import hu.selronia.tibowa.R;

/**
 * ViewModel holding the blood oxygen measurement settings
 */
public final class BloodOxygenViewModel extends BaseViewModel {
   /**
    * Holds a button id, not the mode string.
    */
   public final MutableLiveData modeLiveData = new MutableLiveData();
   public final MutableLiveData statusLiveData = new MutableLiveData();
   public final MutableLiveData startTimeLiveData = new MutableLiveData();
   public final MutableLiveData endTimeLiveData = new MutableLiveData();
   public final MutableLiveData intervalLiveData = new MutableLiveData();

   public BloodOxygenViewModel(@NonNull Application application) {
      super(application);
   }

   /** The first load (BaseBottomSheetDialog: the SpO2 sheet shown without saved state) is onCreate's. */
   @Override
   public void load(Bundle savedInstanceState) {
      onCreate(savedInstanceState);
   }

   public void onCreate(Bundle savedInstanceState) {
      this.loading.setValue(true);

      final AppPreferences mPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
      String bloodOxygenMode = mPreferences.getString("pref_blood_oxygen", null);
      // The raw stored value is kept here even when it is unrecognized, while modeLiveData below
      // falls back to the off button.
      this.statusLiveData.setValue(bloodOxygenMode != null ? bloodOxygenMode : "OFF");
      if (bloodOxygenMode != null) {
         // TIMED and ALL_DAY select their own buttons; OFF, any other string and a missing value
         // all select btn_mode_off.
         switch (bloodOxygenMode) {
            case "TIMED":
               this.modeLiveData.setValue(R.id.btn_mode_on_specific);
               break;
            case "ALL_DAY":
               this.modeLiveData.setValue(R.id.btn_mode_always_on);
               break;
            case "OFF":
               this.modeLiveData.setValue(R.id.btn_mode_off);
               break;
            default:
               this.modeLiveData.setValue(R.id.btn_mode_off);
               break;
         }
      } else {
         this.modeLiveData.setValue(R.id.btn_mode_off);
      }

      // Read as milliseconds, the defaults 25200000 and 79200000 are 7 and 22 hours.
      final Long timeStart = mPreferences.getLong("pref_blood_oxygen_time_start", 25200000L);
      this.startTimeLiveData.setValue(timeStart);
      final Long timeEnd = mPreferences.getLong("pref_blood_oxygen_time_end", 79200000L);
      this.endTimeLiveData.setValue(timeEnd);
      final Integer timeInterval = mPreferences.getInt("pref_blood_oxygen_time_interval", 10);
      this.intervalLiveData.setValue(timeInterval);
   }
}
