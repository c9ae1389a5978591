package hu.selronia.tibowa.ui.watch_face;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.options.WatchFaceRenderUtils;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A .bin shared to the app is not imported for a user who has not bought premium: the import is a premium feature. */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceImportTest {
    @After
    public void close() {
        BandStandIn.release();
    }

    @Test
    public void aSharedFaceIsRefusedWhileUnpaid() throws Exception {
        BandStandIn.pair();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.bin");
        // The contents are all zero bytes; only the size and name play a part.
        Files.write(shared.toPath(), new byte[20_000]);
        assertTrue(shared.exists());

        Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared))
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // setup() takes the activity through create, start and resume, so the share intent is
        // handled as on a real launch.
        Robolectric.buildActivity(MainActivity.class, send).setup();
        // Runs the work the launch posted before the folder is checked.
        ShadowLooper.idleMainLooper();

        // Looks for a copy under the shared file's own name.
        assertFalse(new File(WatchFaceRenderUtils.getWatchFaceFile(), "shared.bin").exists());
    }
}
