/*
 * Starts TouchCallActivity with only the phone-state permission and checks the first service
 * intent it starts. That intent must be addressed to the device service by its tag extra, with the
 * call-answer action and a true flag under an extra of the same name.
 */
package hu.selronia.tibowa.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchCallActivityTest {

    /** The band's answer tap opens this screen: it answers the call and reports the answer to the device service. */
    @Test
    public void answeringReportsTheRecognisedAnswerToTheDeviceService() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions("android.permission.READ_PHONE_STATE");

        // setup() takes the activity through create, start and resume, so whatever it does on
        // opening has happened before the started services are read.
        Robolectric.buildActivity(TouchCallActivity.class).setup();

        Intent started = shadowOf(application).getNextStartedService();
        // Fails clearly if no service was started, before any extra is read.
        assertNotNull(started);
        assertEquals("TAG_DEVICE_INTENT_SERVICE", started.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG"));
        assertEquals("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_ANSWER", started.getAction());
        assertTrue(started.getBooleanExtra("hu.selronia.tibowa.extra.DEVICE_TOUCH_RECOGNISED_CALL_ANSWER", false));
    }
}
