package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import alerts.AppPreferences;

import locator.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.R;

import app.ads.BaseViewModel;

/**
 * Holds the watch face upload settings read from preferences.
 */
public final class WatchFaceViewModel extends BaseViewModel {
    public final androidx.lifecycle.lPT6 uploadMethodId = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 uploadMethod = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 uploadSpeed = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 tbwfQuality = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 tbwfLocale = new androidx.lifecycle.lPT6();

    public WatchFaceViewModel(@NonNull Application app) {
        super(app);
    }

    @Override
    public final void loadState(Bundle savedInstanceState) {
        AppPreferences preferences = ((AppComponent) ServiceLocator.get()).getPreferences();
        uploadMethod.try_(preferences.getString("pref_watch_face_upload_method", "DEFAULT"));
        // Maps the stored method name to its toggle button; an unknown value falls back to the
        // default button.
        switch ((String) uploadMethod.final_()) {
            case "DEFAULT":
                uploadMethodId.try_(R.id.buttonModeDefault);
                break;
            case "ALTERNATIVE":
                uploadMethodId.try_(R.id.buttonModeAlternative);
                break;
            default:
                uploadMethodId.try_(R.id.buttonModeDefault);
        }
        // Defaults apply when a preference was never stored: speed 50, quality 1.0, locale
        // "DEFAULT".
        uploadSpeed.try_(preferences.getLong("pref_watch_face_upload_speed", 50L));
        tbwfQuality.try_(preferences.getFloat("pref_watch_face_tbwf_quality", 1.0f));
        tbwfLocale.try_(preferences.getString("pref_watch_face_tbwf_locale", "DEFAULT"));
    }
}
