/*
 * Checks that the Application Robolectric creates from the manifest is a TiBoWaApplication. It
 * also checks that this object is the one ServiceLocator hands out as app component, and that its
 * package name starts with AppConstants.packagePrefix.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alerts.AppConstants;

import core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch: the manifest's Application is the app object, under the prefix the integrity checks demand. */
@RunWith(RobolectricTestRunner.class)
public class TiBoWaApplicationTest {

    @Test
    public void theManifestsApplicationIsTheAppObjectUnderTheIntegrityPrefix() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TiBoWaApplication);
        // assertSame requires the very same instance, not an equal one.
        assertSame(RuntimeEnvironment.getApplication(), ServiceLocator.getAppComponent());
        assertTrue(ServiceLocator.getAppComponent().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix));
    }
}
