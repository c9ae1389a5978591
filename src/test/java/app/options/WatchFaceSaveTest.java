/*
 * Round-trips a default face with its dial recoloured red through writeWatchFaceModel and
 * readWatchFaceModel, using a file in the app's cache directory, and checks that the element keys
 * and the dial colour both survive.
 */
package app.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.io.File;

import androidx.preference.PreferenceManager;

import alerts.AppComponent;

import app.watchface.model.ElementType;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Creating or editing a custom face: the editor saves the edited face as a .tbwf archive that the
 * app's own reader (the custom-face list, the editor) opens again with the edit kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class WatchFaceSaveTest {

    @Before
    public void pairMiBand() {
        // commit() stores the device name synchronously, before the face is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_device_name", "Mi Band 7").commit();
    }

    @Test
    public void savedFaceReadsBackWithTheEdit() {
        WatchFaceModel model = WatchFaceRenderUtils.createDefaultWatchFaceModel();
        model.getElements().get(ElementType.dial).setColor(WatchFaceColor.createSolid(Color.RED));
        // The file name contains a space, so writing and reading must both handle such names.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "My face.tbwf");

        // The write reports success as a boolean, so a failed write fails the test here rather
        // than at the read.
        assertTrue(WatchFaceRenderUtils.writeWatchFaceModel(model, file));
        WatchFaceModel read = WatchFaceRenderUtils.readWatchFaceModel(null, file);

        assertNotNull(read);
        // Equal key sets show that no element was lost or added on the way through the file.
        assertEquals(model.getElements().keySet(), read.getElements().keySet());
        assertEquals(Color.RED, read.getElements().get(ElementType.dial).getColor().getColors()[0]);
    }
}
