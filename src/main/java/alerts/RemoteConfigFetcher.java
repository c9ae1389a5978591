/*
 * Serves as two task callbacks around remote config. then builds in-app default values and passes
 * them to setDefaults, returning that task. onSuccess starts fetchAndActivate, with the owner's
 * complete listener attached. The defaults combine stored preferences (install and update times,
 * height, user id and the owner's two times) with fixed values for ad timing, flags, hours and
 * text.
 */
package alerts;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import core.ServiceLocator;

import java.util.HashMap;

public final class RemoteConfigFetcher implements Continuation, OnSuccessListener {

    public final AppComponent owner;

    public RemoteConfigFetcher(AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object onSuccess$container) {
        AppComponent owner = this.owner;
        // getClass serves only as a null check on the owner.
        owner.getClass();
        // The fetch goes through the static AppComponent.instance rather than owner, so that
        // instance must already be set when this runs.
        AppComponent.instance.remoteConfig.fetchAndActivate().addOnCompleteListener(owner.completeListener);
    }

    @Override
    public Object then(Task task) {
        AppComponent owner = this.owner;
        owner.getClass();
        task.isSuccessful();
        // An initial capacity of 16 leaves room for the dozen or so entries added below.
        HashMap local_defaults = new HashMap(16);
        Long localDefault = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getInstallTime();
        local_defaults.put(AppComponent.KEY_INSTALL_TIME, localDefault);
        Long localDefault1 = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getUpdateTime();
        local_defaults.put(AppComponent.KEY_UPDATE_TIME, localDefault1);
        // Height falls back to 10000 when no value is stored.
        Long localDefault2 = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getLong(AppPreferences.heightKey, 10000L);
        local_defaults.put(AppComponent.KEY_HEIGHT, localDefault2);
        // 480000 ms is eight minutes.
        local_defaults.put("ad_interstitial_interval_ms", 480000);
        local_defaults.put("ad_banner_collapsible_request", 2);
        Boolean localDefault3 = false;
        local_defaults.put(AppComponent.KEY_FEATURE_FLAG, localDefault3);
        local_defaults.put(AppComponent.KEY_EXTRA_FEATURE_FLAG, localDefault3);
        Boolean localDefault4 = true;
        local_defaults.put(AppComponent.KEY_ENABLED_FLAG, localDefault4);
        Long localDefault5 = 24L;
        local_defaults.put(AppComponent.KEY_HOURS, localDefault5);
        local_defaults.put(AppComponent.KEY_TEXT, "");
        String userId = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getUserId();
        // the id is stored only when it is not blank
        if (userId != null) {
            // Steps by Character.charCount so that a supplementary character advances two chars.
            // For "  a", the scan stops at index 2, stores the id and breaks.
            int i = 0;
            for (int i2 = 0; i2 < userId.length(); i2 = i2 + Character.charCount(i)) {
                i = userId.codePointAt(i2);
                if (!Character.isWhitespace(i)) {
                    local_defaults.put(ActivityCalculator.xorDecode("", new byte[0]), userId);
                    break;
                }
            }
        }
        // The array must have at least two entries, since indexes 0 and 1 are read.
        long[] times = owner.getTimes();
        local_defaults.put(StringDecoder.decodeString(8, new byte[0]), times[0]);
        local_defaults.put(StringDecoder.decodeString(8, new byte[0]), times[1]);
        return owner.remoteConfig.setDefaults(local_defaults);
    }
}
