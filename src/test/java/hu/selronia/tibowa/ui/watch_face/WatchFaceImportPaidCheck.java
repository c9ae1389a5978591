package hu.selronia.tibowa.ui.watch_face;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import alerts.AppPreferences;
import app.options.WatchFaceRenderUtils;
import core.ServiceLocator;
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

@RunWith(RobolectricTestRunner.class)
public class WatchFaceImportPaidCheck {
    @After
    public void close() {
        BandStandIn.release();
    }

    @Test
    public void paid() throws Exception {
        BandStandIn.pair();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServiceLocator.getAppComponent().getPreferences().putBoolean(AppPreferences.KEY_PREMIUM, true);
        System.out.println("PAIDCHECK mode=" + ServiceLocator.getDeviceStateCache().getConnectionMode()
                + " connected=" + ServiceLocator.getDeviceStateCache().getDevice().isConnected()
                + " import=" + util.CalendarUtils.isImportAvailable()
                + " enabled=" + ServiceLocator.getAppComponent().getPreferences().isFileImportEnabled()
                + " key=[" + AppPreferences.connectionKey + "]");
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.bin");
        Files.write(shared.toPath(), new byte[20_000]);
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared))
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, send).setup();
        ShadowLooper.idleMainLooper();
        System.out.println("PAIDCHECK imported=" + new File(WatchFaceRenderUtils.getWatchFaceFile(), "shared.bin").exists()
               );
    }
}
