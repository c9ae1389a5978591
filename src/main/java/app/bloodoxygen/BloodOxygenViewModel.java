package app.bloodoxygen;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import app.ads.BaseViewModel;
import app.core.AppContainer;

import hu.selronia.tibowa.R;

/**
 * ViewModel holding the blood oxygen measurement settings
 */
public final class BloodOxygenViewModel extends BaseViewModel {
   public final lPT6 modeLiveData = new lPT6();
   public final lPT6 statusLiveData = new lPT6();
   public final lPT6 startTimeLiveData = new lPT6();
   public final lPT6 endTimeLiveData = new lPT6();
   public final lPT6 intervalLiveData = new lPT6();

   public BloodOxygenViewModel(@NonNull Application application) {
      super(application);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.loadingLiveData.try_(true);

      final AppPreferences mPreferences = ((AppComponent) AppContainer.getComponent()).getPreferences();
      String bloodOxygenMode = mPreferences.getString("pref_blood_oxygen", null);
      this.statusLiveData.try_(bloodOxygenMode != null ? bloodOxygenMode : "OFF");
      if (bloodOxygenMode != null) {
         switch (bloodOxygenMode) {
            case "TIMED":
               this.modeLiveData.try_(R.id.btn_mode_on_specific);
               break;
            case "ALL_DAY":
               this.modeLiveData.try_(R.id.btn_mode_always_on);
               break;
            case "OFF":
               this.modeLiveData.try_(R.id.btn_mode_off);
               break;
            default:
               this.modeLiveData.try_(R.id.btn_mode_off);
               break;
         }
      } else {
         this.modeLiveData.try_(R.id.btn_mode_off);
      }

      final Long timeStart = mPreferences.getLong("pref_blood_oxygen_time_start", 25200000L);
      this.startTimeLiveData.try_(timeStart);
      final Long timeEnd = mPreferences.getLong("pref_blood_oxygen_time_end", 79200000L);
      this.endTimeLiveData.try_(timeEnd);
      final Integer timeInterval = mPreferences.getInt("pref_blood_oxygen_time_interval", 10);
      this.intervalLiveData.try_(timeInterval);
   }
}
