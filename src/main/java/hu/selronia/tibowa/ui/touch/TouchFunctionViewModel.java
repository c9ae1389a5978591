package hu.selronia.tibowa.ui.touch;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;

/**
 * The values of the tap-pattern page (TouchFunctionFragment): each LiveData is one stored setting, and
 * app.touch.settings.TouchSettingsObserver writes it back to the preferences once the page is loaded.
 */
public final class TouchFunctionViewModel extends BaseViewModel {
   public final MutableLiveData<String> touchAction = new MutableLiveData<>();
   public final MutableLiveData<String> ringtoneSetting = new MutableLiveData<>();
   public final MutableLiveData<String> patternSetting = new MutableLiveData<>();
   public final MutableLiveData<String> muteSetting = new MutableLiveData<>();
   public final MutableLiveData<String> ringerMode = new MutableLiveData<>();
   public final MutableLiveData<String> flashSetting = new MutableLiveData<>();
   public final MutableLiveData<Boolean> enabledSetting = new MutableLiveData<>();
   public final MutableLiveData<String> primaryFlags = new MutableLiveData<>();
   public final MutableLiveData<Boolean> phoneOption = new MutableLiveData<>();
   public final MutableLiveData<Boolean> secondaryEnabledSetting = new MutableLiveData<>();
   public final MutableLiveData<String> secondaryFlagsSetting = new MutableLiveData<>();
   public final MutableLiveData<String> musicSetting = new MutableLiveData<>();
   public final MutableLiveData<Boolean> musicOption = new MutableLiveData<>();
   public final MutableLiveData<String> musicPackage = new MutableLiveData<>();
   public final MutableLiveData<String> volumeUpPatternSetting = new MutableLiveData<>();
   public final MutableLiveData<Integer> volumeUpValue = new MutableLiveData<>();
   public final MutableLiveData<String> volumeDownPatternSetting = new MutableLiveData<>();
   public final MutableLiveData<Integer> volumeDownValue = new MutableLiveData<>();

   public TouchFunctionViewModel(@NonNull Application application) {
      super(application);
   }

   /** The stored values are in the LiveData: from now on a change is saved (mappings-settings: "loaded"). */
   public boolean isEnabled() {
      return isReady();
   }
}
