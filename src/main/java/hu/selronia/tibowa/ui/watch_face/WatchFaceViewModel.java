/*
 * Holds the values of the watch face settings sheet as LiveData, filled from app preferences by
 * loadState. The stored upload method string is also mapped to the id of the matching mode button,
 * so the sheet can check one button. Each other value is read with a default for when its
 * preference is unset.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import alerts.AppPreferences;

import core.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.R;

import app.ads.BaseViewModel;

public final class WatchFaceViewModel extends BaseViewModel {
    /**
     * Holds the R.id of the mode button that matches uploadMethod.
     */
    public final androidx.lifecycle.MutableLiveData uploadMethodId = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData<String> uploadMethod = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Long> uploadSpeed = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Float> tbwfQuality = new androidx.lifecycle.MutableLiveData<>();
    /** The section is set up: WatchFaceMainFragment sets it, FragmentPageCallback kind 3 shows the pages' buttons only then. */
    public final androidx.lifecycle.MutableLiveData<Boolean> ready = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<String> tbwfLocale = new androidx.lifecycle.MutableLiveData<>();

    public WatchFaceViewModel(@NonNull Application app) {
        super(app);
    }

    /** BaseViewModel's first load (BaseBottomSheetDialog.restoreState): the settings sheet's values. */
    @Override
    public void load(Bundle savedInstanceState) {
        // savedInstanceState is passed on, but loadState reads only preferences, so each load
        // restores the stored values.
        loadState(savedInstanceState);
    }

    public final void loadState(Bundle savedInstanceState) {
        AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        uploadMethod.setValue(preferences.getString("pref_watch_face_upload_method", "DEFAULT"));
        // An unrecognized stored string keeps its text in uploadMethod but selects the default
        // button. For example, "FAST" leaves uploadMethod "FAST" with buttonModeDefault.
        switch ((String) uploadMethod.getValue()) {
            case "DEFAULT":
                uploadMethodId.setValue(R.id.buttonModeDefault);
                break;
            case "ALTERNATIVE":
                uploadMethodId.setValue(R.id.buttonModeAlternative);
                break;
            default:
                uploadMethodId.setValue(R.id.buttonModeDefault);
        }
        // When the keys are absent, the defaults are speed 50, quality 1.0f and locale "DEFAULT".
        uploadSpeed.setValue(preferences.getLong("pref_watch_face_upload_speed", 50L));
        tbwfQuality.setValue(preferences.getFloat("pref_watch_face_tbwf_quality", 1.0f));
        tbwfLocale.setValue(preferences.getString("pref_watch_face_tbwf_locale", "DEFAULT"));
    }
}
