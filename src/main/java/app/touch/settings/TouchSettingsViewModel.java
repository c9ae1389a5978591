package app.touch.settings;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import app.ads.BaseViewModel;

import core.ServiceLocator;

public final class TouchSettingsViewModel extends BaseViewModel {
   public final lPT6 detectionTime = new lPT6();

   public TouchSettingsViewModel(@NonNull Application application) {
      super(application);
   }

   @Override
   public final void onLoad(Bundle bundle) {
      loaded.try_(Boolean.TRUE);
      AppComponent component = (AppComponent) ServiceLocator.getService();
      AppPreferences pref = component.getPreferences();
      detectionTime.try_(pref.getLong("pref_touch_detection_time", 1200L));
   }
}
