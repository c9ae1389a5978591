package hu.selronia.tibowa.ui.privacy_policy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4.7: the call options' data-sharing switches stay on only once the policy is accepted, i.e. the consent answer
 * AdsBaseActivity stores is "given" or "not needed"; with no answer (offline) or a required one they are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyMainFragmentTest {

    private static ConsentInformation answer(int status) {
        return new ConsentInformation() {
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) { }
            public int getConsentStatus() { return status; }
            public boolean canRequestAds() { return false; }
            public boolean isConsentFormAvailable() { return false; }
        };
    }

    @Test
    public void onlyAGivenOrUnneededConsentAcceptsThePolicy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(PrivacyPolicyMainFragment.isPolicyAccepted(activity));

        activity.saveConsentStatus(answer(ConsentInformation.ConsentStatus.OBTAINED));
        assertTrue(PrivacyPolicyMainFragment.isPolicyAccepted(activity));

        activity.saveConsentStatus(answer(ConsentInformation.ConsentStatus.REQUIRED));
        assertFalse(PrivacyPolicyMainFragment.isPolicyAccepted(activity));

        activity.saveConsentStatus(answer(ConsentInformation.ConsentStatus.NOT_REQUIRED));
        assertTrue(PrivacyPolicyMainFragment.isPolicyAccepted(activity));
    }
}
