/*
 * Supplies the touch detection time to the settings screen. load() delegates to onLoad, which sets
 * loading to true and then publishes the stored pref_touch_detection_time (1200 when unset)
 * through detectionTime.
 */
package app.touch.settings;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;

import core.ServiceLocator;

public final class TouchSettingsViewModel extends BaseViewModel {
   /**
    * Untyped LiveData holding the Long read from preferences, so observers must cast the value.
    */
   public final MutableLiveData detectionTime = new MutableLiveData();

   public TouchSettingsViewModel(@NonNull Application application) {
      super(application);
   }

   /** BaseBottomSheetDialog's first load (restoreState() -> load(null)) is this model's onLoad. */
   @Override
   public void load(Bundle savedInstanceState) {
      onLoad(savedInstanceState);
   }

   public final void onLoad(Bundle bundle) {
      loading.setValue(Boolean.TRUE);
      AppComponent component = (AppComponent) ServiceLocator.getAppComponent();
      // Preferences come from the app component held by ServiceLocator rather than from the
      // Application passed in.
      AppPreferences pref = component.getPreferences();
      detectionTime.setValue(pref.getLong("pref_touch_detection_time", 1200L));
   }
}
